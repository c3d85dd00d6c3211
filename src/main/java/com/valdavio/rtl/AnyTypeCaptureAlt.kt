package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Named subclass keeps Any as a type argument readable at runtime.
 */
class AnyTypeCaptureAlt : TypeBase<Any>()
