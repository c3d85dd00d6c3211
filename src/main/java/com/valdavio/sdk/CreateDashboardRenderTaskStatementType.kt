package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * A named subclass that fixes HttpStatement as the TypeBase type argument.
 */
class CreateDashboardRenderTaskStatementType : TypeBase<HttpStatement>()
