package com.valdavio.sdk

import io.ktor.client.call.d_2

/** Type token for [ByteArray]. */
class GraphDerivedTablesForModelBytesType : d_2<ByteArray>()
