package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * The subclass keeps HttpStatement in its generic superclass at runtime.
 */
class AllConnectionsStatementType : TypeBase<HttpStatement>()
