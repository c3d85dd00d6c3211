package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * A named subclass that fixes HttpStatement as the d_2 type argument.
 */
class CreateDashboardRenderTaskStatementType : d_2<HttpStatement>()
