package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * A subclass keeps HttpStatement readable at runtime despite generic erasure.
 */
class UserCredentialsGoogleStatementType : TypeBase<HttpStatement>()
