package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * The subclass keeps the HttpStatement type argument readable at runtime despite erasure.
 */
class AllUserCredentialsEmbedsStatementType : TypeBase<HttpStatement>()
