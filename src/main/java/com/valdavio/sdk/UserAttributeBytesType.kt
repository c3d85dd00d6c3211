package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps ByteArray readable through genericSuperclass at runtime despite
 * erasure.
 */
class UserAttributeBytesType : TypeBase<ByteArray>()
