package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps ByteArray as a runtime-readable generic argument.
 */
class DeleteLookByteArrayType : TypeBase<kotlin.ByteArray>()
