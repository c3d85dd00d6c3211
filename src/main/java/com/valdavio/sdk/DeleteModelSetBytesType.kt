package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing records ByteArray as a superclass type argument, readable at runtime despite
 * erasure.
 */
class DeleteModelSetBytesType : TypeBase<ByteArray>()
