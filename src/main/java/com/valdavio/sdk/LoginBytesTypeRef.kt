/*
 * Fixes ByteArray as TypeBase's type argument in a named, argument-free subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LoginBytesTypeRef : TypeBase<ByteArray>()
