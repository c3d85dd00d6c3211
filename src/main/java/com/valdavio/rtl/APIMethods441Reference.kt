package com.valdavio.rtl

import io.ktor.client.statement.HttpStatement

/**
 * Adds no members and only fixes d_2's type argument to HttpStatement.
 */
internal class APIMethods441Reference() : io.ktor.client.call.d_2<HttpStatement>() {}
