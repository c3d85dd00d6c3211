package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * The named subclass fixes HttpStatement as a type argument readable through genericSuperclass.
 */
class InvalidateTokensStatementType : d_2<HttpStatement>()
