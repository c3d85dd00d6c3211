package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps nullable HttpStatement readable at runtime through its generic superclass.
 */
class LockAllStatementTypeToken : TypeBase<HttpStatement?>() {}
