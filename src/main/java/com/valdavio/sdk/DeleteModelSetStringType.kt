/*
 * Subclasses TypeBase with String, so its generic superclass carries String as argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteModelSetStringType : TypeBase<String>()
