package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray readable at runtime through genericSuperclass.
 */
internal class DeleteUserCredentialsEmailByteArrayType() : TypeBase<ByteArray>()
