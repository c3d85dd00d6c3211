package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps Any readable at runtime as a type argument despite erasure.
 */
class AnyTypeToken : TypeBase<Any>()
