package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * APIMethods378 reads this HttpStatement type argument back through genericSuperclass.
 */
class APIMethods378TypeRef : d_2<HttpStatement>() {}
