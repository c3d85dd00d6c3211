package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps ByteArray visible at runtime despite type erasure.
 */
class UserCredentialsGoogleBytesType : TypeBase<ByteArray>()
