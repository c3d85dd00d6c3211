package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/** Type token for [HttpStatement]. */
class GroupStatementType : TypeBase<HttpStatement>()
