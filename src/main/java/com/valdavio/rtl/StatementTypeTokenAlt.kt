package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Captures the generic type [HttpStatement] through its superclass.
 */
class StatementTypeTokenAlt : TypeBase<HttpStatement>()
