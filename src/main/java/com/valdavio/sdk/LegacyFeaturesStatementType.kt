package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Type token for [HttpStatement], read through its generic superclass.
 */
class LegacyFeaturesStatementType : TypeBase<HttpStatement>()
