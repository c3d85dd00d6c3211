package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Captures the [HttpStatement] type argument for response type resolution.
 */
class DeleteAlertHttpStatementTypeReference : TypeBase<HttpStatement>()
