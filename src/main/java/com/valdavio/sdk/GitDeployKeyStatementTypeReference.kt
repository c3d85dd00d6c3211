package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing TypeBase keeps HttpStatement readable from the generic superclass.
 */
class GitDeployKeyStatementTypeReference : TypeBase<HttpStatement>()
