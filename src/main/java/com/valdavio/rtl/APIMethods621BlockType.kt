package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Its superclass type argument, Any?, is the type the block reads the body as.
 */
class APIMethods621BlockType : TypeBase<Any?>()
