package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Its superclass type argument supplies the ByteArray reifiedType used by getSettingBytesTypeInfo.
 */
class GetSettingBytesType : TypeBase<ByteArray>()
