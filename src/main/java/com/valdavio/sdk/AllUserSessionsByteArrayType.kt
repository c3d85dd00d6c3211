package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Captures ByteArray as a generic type argument readable through reflection.
 */
class AllUserSessionsByteArrayType: TypeBase<ByteArray>()
