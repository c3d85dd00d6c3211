package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing fixes the type argument of TypeBase to HttpStatement.
 */
class StatementTypeReference : TypeBase<HttpStatement>()
