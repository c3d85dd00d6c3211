/*
 * Declares a TypeBase subclass whose fixed HttpStatement type argument can be read at runtime
 * through genericSuperclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class InvalidateTokensStatementType : TypeBase<HttpStatement>()
