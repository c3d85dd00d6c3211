package com.valdavio.rtl

import io.ktor.client.call.TypeBase

// Keeps Any as the generic argument of its superclass.
private class AnyTypeReference301 : TypeBase<Any>()
