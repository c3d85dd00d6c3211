package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Keeps HttpStatement as the superclass type argument, readable at runtime through reflection.
 */
class RoleGetStatementType : d_2<HttpStatement>()
