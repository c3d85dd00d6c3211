package com.valdavio.rtl

import io.ktor.client.call.d_2

/**
 * Fixes Any? as the type argument the block reads back reflectively.
 */
class APIMethods72BlockType : d_2<Any?>()
