package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing fixes HttpStatement in the superclass signature, where reflection can recover it.
 */
class ConnectionDatabasesGetStatementType : TypeBase<HttpStatement>()
