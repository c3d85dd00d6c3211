package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * A concrete subclass keeps HttpStatement readable at runtime as its superclass's type argument.
 */
class StatementTypeReference : TypeBase<HttpStatement>()
