package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps the HttpStatement type argument readable through genericSuperclass at runtime.
 */
class APIMethods379TypeRef : d_2<HttpStatement>() {}
