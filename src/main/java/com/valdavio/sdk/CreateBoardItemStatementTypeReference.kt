package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * A named subclass pins HttpStatement as a runtime-readable type argument.
 */
private class CreateBoardItemStatementTypeReference : d_2<HttpStatement>()
