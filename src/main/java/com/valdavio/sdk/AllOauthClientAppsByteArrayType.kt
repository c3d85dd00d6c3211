package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray as a type argument readable at runtime.
 */
class AllOauthClientAppsByteArrayType : TypeBase<ByteArray>()
