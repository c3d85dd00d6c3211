package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps Any in the generic superclass, where apiMethods220Receive reads it by
 * reflection.
 */
class ObjectTypeReference220 : TypeBase<Any>()
