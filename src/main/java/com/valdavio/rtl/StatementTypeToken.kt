package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement readable at runtime as a type argument despite erasure.
 */
class StatementTypeToken : TypeBase<HttpStatement>()
