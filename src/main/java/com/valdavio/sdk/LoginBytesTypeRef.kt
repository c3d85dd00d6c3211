package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps ByteArray as a superclass type argument that can still be read at runtime.
 */
class LoginBytesTypeRef : TypeBase<ByteArray>()
