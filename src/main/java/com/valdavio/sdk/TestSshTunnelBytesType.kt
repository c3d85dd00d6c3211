package com.valdavio.sdk

import io.ktor.client.call.d_2

// Keeps ByteArray as the generic type argument of its superclass.
class TestSshTunnelBytesType : d_2<ByteArray>()
