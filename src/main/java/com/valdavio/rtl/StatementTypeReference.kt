/*
 * Fixes TypeBase's argument to HttpStatement, readable through the generic superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementTypeReference : TypeBase<HttpStatement>()
