package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Named subclass fixing the type argument to HttpStatement, visible through genericSuperclass.
 */
class StatementTypeRef672 : d_2<HttpStatement>(){}
