package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray readable through genericSuperclass despite erasure.
 */
class SamlTestConfigBytesTypeReference :
            TypeBase<ByteArray>()
