/*
 * A named TypeBase subclass whose generic superclass records HttpStatement as its type argument.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods94Type : TypeBase<HttpStatement>()
