package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures the HttpStatement type for the user_session request.
class UserSessionHttpStatementTypeReference : TypeBase<HttpStatement>()
