package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Declares no members of its own; it only fixes the type argument to ByteArray.
 */
class RenderTaskByteArrayType : d_2<ByteArray>()
