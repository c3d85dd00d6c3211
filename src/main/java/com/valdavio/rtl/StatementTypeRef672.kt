/*
 * Named TypeBase subclass whose generic superclass records HttpStatement for reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementTypeRef672 : TypeBase<HttpStatement>(){}
