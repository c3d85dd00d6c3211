package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing records HttpStatement as a superclass type argument, readable at runtime despite
 * erasure.
 */
class DeleteModelSetStatementType : TypeBase<HttpStatement>()
