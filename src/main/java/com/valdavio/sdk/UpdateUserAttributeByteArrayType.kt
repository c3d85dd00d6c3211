package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray in the superclass signature, so reflection can still see it.
 */
class UpdateUserAttributeByteArrayType : TypeBase<ByteArray>() {}
