package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Named subclass keeps HttpStatement as a type argument readable at runtime.
 */
class StatementTypeCaptureAlt : TypeBase<HttpStatement>()
