/*
 * Fixes TypeBase's type argument to HttpStatement, which reflection can read from the generic
 * superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods363Type: TypeBase<HttpStatement>()
