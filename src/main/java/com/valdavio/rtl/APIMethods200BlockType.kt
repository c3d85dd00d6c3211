package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * A type token for an Any? body, kept by subclassing.
 */
class APIMethods200BlockType : TypeBase<Any?>()
