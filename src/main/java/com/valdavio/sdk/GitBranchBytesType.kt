package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Its superclass type argument supplies the ByteArray reifiedType used by gitBranchBytesTypeInfo.
 */
class GitBranchBytesType : TypeBase<ByteArray>()
