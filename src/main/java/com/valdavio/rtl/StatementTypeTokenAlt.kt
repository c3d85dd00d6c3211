package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Captures the generic type [HttpStatement] through its superclass.
 */
class StatementTypeTokenAlt : TypeBase<HttpStatement>()
