package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Captures the [HttpStatement] type argument for response type resolution.
 */
class DefaultThemeHttpStatementTypeReference : TypeBase<HttpStatement>()
