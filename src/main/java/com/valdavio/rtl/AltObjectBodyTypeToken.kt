package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps the Any argument in the superclass at runtime for readAltObjectBody.
 */
class AltObjectBodyTypeToken : TypeBase<Any>()
