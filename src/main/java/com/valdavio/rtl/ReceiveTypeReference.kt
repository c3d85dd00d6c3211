package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

// Captures the response type as the superclass's type argument
class ReceiveTypeReference : TypeBase<Any>() {
}
