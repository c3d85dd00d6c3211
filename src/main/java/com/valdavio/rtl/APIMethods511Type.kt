/*
 * Declares a concrete TypeBase subclass whose type argument is fixed to HttpStatement.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods511Type : TypeBase<HttpStatement>()
