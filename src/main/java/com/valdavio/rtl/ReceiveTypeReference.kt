package com.valdavio.rtl

import io.ktor.client.call.d_2

// Captures the response type as the superclass's type argument
class ReceiveTypeReference : d_2<Any>() {
}
