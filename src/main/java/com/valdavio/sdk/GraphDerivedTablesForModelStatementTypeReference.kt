package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing pins HttpStatement as a generic superclass argument readable at runtime.
 */
class GraphDerivedTablesForModelStatementTypeReference : TypeBase<HttpStatement>()
