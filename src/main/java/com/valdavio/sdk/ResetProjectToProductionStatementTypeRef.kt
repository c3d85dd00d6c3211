package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement as a type argument readable at runtime.
 */
class ResetProjectToProductionStatementTypeRef: d_2<HttpStatement>() {}
