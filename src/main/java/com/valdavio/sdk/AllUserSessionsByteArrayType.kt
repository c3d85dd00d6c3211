package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Captures ByteArray as a generic type argument readable through reflection.
 */
class AllUserSessionsByteArrayType: TypeBase<ByteArray>()
