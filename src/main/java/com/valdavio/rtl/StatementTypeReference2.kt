/*
 * Also fixes TypeBase's argument to HttpStatement, kept in its generic superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementTypeReference2 : TypeBase<HttpStatement>()
