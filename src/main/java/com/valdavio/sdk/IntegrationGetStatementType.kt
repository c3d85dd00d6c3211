/*
 * Supplies a type token whose anonymous subclass keeps HttpStatement visible at runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal fun IntegrationGetStatementType(): TypeBase<HttpStatement> {
    return object : TypeBase<HttpStatement>() {}
}
