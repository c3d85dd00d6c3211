package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray as a superclass type argument that survives erasure and can be read
 * at runtime.
 */
class DigestEmailsEnabledByteArrayType: TypeBase<ByteArray>()
