package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement readable from the generic superclass at runtime despite erasure.
 */
class FetchSamlStatementType : TypeBase<HttpStatement>()
