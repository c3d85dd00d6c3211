package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Its generic superclass exposes ByteArray as the receive type at runtime.
 */
internal class DeleteCommandDelete1LambdaType : TypeBase<ByteArray>()
