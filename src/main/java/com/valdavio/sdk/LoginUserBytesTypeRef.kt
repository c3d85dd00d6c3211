package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * ByteArray survives erasure as this subclass's superclass type argument, so it can be read at
 * runtime.
 */
class LoginUserBytesTypeRef : TypeBase<ByteArray>()
