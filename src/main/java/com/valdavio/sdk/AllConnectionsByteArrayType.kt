package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps ByteArray in its generic superclass at runtime.
 */
class AllConnectionsByteArrayType : TypeBase<ByteArray>()
