package com.valdavio.rtl

import io.ktor.client.call.d_2

/**
 * Same type argument as TypedBodyTypeReference, but a distinct class.
 */
class TypedBodyTypeReferenceAlt : d_2<Any?>()
