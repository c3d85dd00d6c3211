package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Named subclass that fixes HttpStatement as the type argument, so genericSuperclass exposes it.
 */
class StatementTypeReference451 : d_2<HttpStatement>()
