package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing fixes HttpStatement as a type argument that stays visible through genericSuperclass.
 */
class APIMethods720Type1 : d_2<HttpStatement>()
