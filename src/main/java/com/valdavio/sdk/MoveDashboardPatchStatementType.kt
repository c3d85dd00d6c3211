package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * A concrete subclass keeps HttpStatement readable through genericSuperclass despite erasure.
 */
class MoveDashboardPatchStatementType : TypeBase<HttpStatement>()
