package com.valdavio.rtl

import io.ktor.client.call.d_2

/**
 * Its Any type argument is the body type CopyReceiveBlock receives.
 */
class CopyReceiveTypeRef : d_2<Any>()
