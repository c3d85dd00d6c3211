package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement in the generic superclass, where reflection can read it despite
 * erasure.
 */
class InvalidateTokensDeleteStatementType: TypeBase<HttpStatement>()
