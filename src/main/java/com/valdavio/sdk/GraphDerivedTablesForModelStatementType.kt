package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/** Type token for [HttpStatement]. */
class GraphDerivedTablesForModelStatementType : d_2<HttpStatement>()
