package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * The HttpStatement type argument survives erasure through this subclass.
 */
class SearchRolesStatementType : TypeBase<HttpStatement>()
