/*
 * Fixes TypeBase's type argument to User in a concrete subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UserForCredentialResultType : TypeBase<User>()
