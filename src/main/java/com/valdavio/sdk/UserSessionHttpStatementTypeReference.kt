package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures the HttpStatement type for the user_session request.
class UserSessionHttpStatementTypeReference : TypeBase<HttpStatement>()
