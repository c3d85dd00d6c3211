/*
 * Module-internal TypeBase subclass fixing HttpStatement as its readable type argument.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal class StatementTypeReference452 : TypeBase<HttpStatement>()
