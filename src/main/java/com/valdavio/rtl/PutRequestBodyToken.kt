package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

// Captures the generic type argument for ktor's type info.
private class PutRequestBodyToken: TypeBase<Any>()
