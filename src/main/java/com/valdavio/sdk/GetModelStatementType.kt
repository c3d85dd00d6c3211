package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Type token whose generic superclass carries [HttpStatement].
 */
class GetModelStatementType : TypeBase<HttpStatement>()
