package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray readable at runtime through the generic superclass.
 */
class AllContentMetadataAccessesByteArrayType : TypeBase<ByteArray>()
