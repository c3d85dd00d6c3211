package com.valdavio.rtl

import io.ktor.client.call.TypeBase

// Captures the generic type argument for ktor's type info.
private class PutRequestBodyToken: TypeBase<Any>()
