package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing fixes HttpStatement as the supertype's type argument, readable at runtime despite
 * erasure.
 */
class DeleteUserCredentialsLookerOpenidStatementType : TypeBase<HttpStatement>()
