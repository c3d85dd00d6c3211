package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Its superclass argument, Any?, survives erasure and is read by reflection.
 */
internal class APIMethods138BlockType : TypeBase<Any?>()
