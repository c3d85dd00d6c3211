package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * The subclass keeps HttpStatement as a superclass type argument that can still be read at
 * runtime.
 */
class LoginStatementTypeRef : TypeBase<HttpStatement>()
