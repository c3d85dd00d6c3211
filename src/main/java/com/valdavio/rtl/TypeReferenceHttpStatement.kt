package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * HttpStatement stays readable through reflection as the superclass's type argument.
 */
class TypeReferenceHttpStatement : d_2<HttpStatement>() {
}
