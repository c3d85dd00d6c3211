package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * A named subclass keeps HttpStatement readable via its generic superclass.
 */
class APIMethods94Type : d_2<HttpStatement>()
