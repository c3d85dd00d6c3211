/*
 * Subclass fixing TypeBase's type argument to String, kept despite erasure.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class GitDeployKeyStringTypeReference : TypeBase<String>()
