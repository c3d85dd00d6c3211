package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Declares no members of its own; it only fixes the type argument to HttpStatement.
 */
class RenderTaskStatementType : d_2<HttpStatement>()
