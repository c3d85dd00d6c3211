package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing fixes HttpStatement in the generic superclass, readable at runtime by reflection.
 */
class AllUserSessionsStatementType : TypeBase<HttpStatement>()
