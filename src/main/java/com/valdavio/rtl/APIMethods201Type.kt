/*
 * Declares a TypeBase subclass whose type argument is fixed to Ktor's HttpStatement.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods201Type : TypeBase<HttpStatement>()
