package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray readable through genericSuperclass at runtime.
 */
class UpdateContentMetadataAccessPutBytesType : TypeBase<ByteArray>()
