package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement as a type argument readable through genericSuperclass.
 */
class AltRequestTypeRef : d_2<HttpStatement>()
