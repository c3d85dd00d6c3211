package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * A named subclass keeps ByteArray as the type argument visible at runtime.
 */
private class WipeoutUserEmailsBytesType : TypeBase<ByteArray>()
