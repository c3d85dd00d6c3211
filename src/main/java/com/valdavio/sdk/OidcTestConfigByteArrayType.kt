package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Named subclass; its generic superclass keeps ByteArray after type erasure.
 */
class OidcTestConfigByteArrayType : TypeBase<ByteArray>()
