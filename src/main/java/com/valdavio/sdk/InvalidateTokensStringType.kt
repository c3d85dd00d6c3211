package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * The named subclass fixes String as a type argument readable through genericSuperclass.
 */
class InvalidateTokensStringType : d_2<String>()
