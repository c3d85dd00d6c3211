package com.valdavio.rtl

import io.ktor.client.call.TypeBase

// Captures the response body type as a generic type argument for TypeInfo
class APIMethods619ResponseType : TypeBase<Any>()
