package com.valdavio.rtl

import io.ktor.client.call.d_2

/**
 * Its Any type argument is the body type AltReceiveBlock receives.
 */
class AltReceiveTypeRef : d_2<Any>()
