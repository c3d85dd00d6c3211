package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Type token whose generic superclass carries [HttpStatement].
 */
class GetSettingStatementType : TypeBase<HttpStatement>()
