package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing fixes the type argument of d_2 to HttpStatement.
 */
class StatementTypeReference : d_2<HttpStatement>()
