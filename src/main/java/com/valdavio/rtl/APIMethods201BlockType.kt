package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * A type token for Any? results, matching APIMethods201Block's return type.
 */
class APIMethods201BlockType : TypeBase<Any?>()
