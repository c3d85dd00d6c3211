/*
 * Carries the same ByteArray type argument as LoginBytesTypeRef, but as a distinct class.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LoginUserBytesTypeRef : TypeBase<ByteArray>()
