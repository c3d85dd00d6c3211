/*
 * Declares a TypeBase subclass whose fixed type argument is HttpStatement.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods711Type : TypeBase<HttpStatement>()
