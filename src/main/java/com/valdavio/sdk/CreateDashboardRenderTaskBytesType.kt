package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * A named subclass that fixes ByteArray as the d_2 type argument.
 */
class CreateDashboardRenderTaskBytesType : d_2<ByteArray>()
