package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps ByteArray readable at runtime as its superclass type argument.
 */
class LookerSDKStreamCreateBoardItemPostBytesType : TypeBase<ByteArray>()
