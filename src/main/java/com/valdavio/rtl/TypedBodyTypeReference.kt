package com.valdavio.rtl

import io.ktor.client.call.d_2

/**
 * Subclassing fixes the type argument of d_2 to nullable Any?.
 */
class TypedBodyTypeReference : d_2<Any?>()
