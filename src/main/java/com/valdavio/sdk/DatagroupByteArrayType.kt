package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The ByteArray superclass argument survives erasure, which lets DatagroupBodyReader build its
 * TypeInfo.
 */
class DatagroupByteArrayType: TypeBase<ByteArray>()
