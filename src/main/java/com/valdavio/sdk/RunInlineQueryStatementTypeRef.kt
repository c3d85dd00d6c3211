package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement readable at runtime despite generic erasure.
 */
class RunInlineQueryStatementTypeRef : TypeBase<HttpStatement>()
