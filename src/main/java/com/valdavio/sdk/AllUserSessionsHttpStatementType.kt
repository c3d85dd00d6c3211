package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Captures HttpStatement as a generic type argument readable through reflection.
 */
class AllUserSessionsHttpStatementType: TypeBase<HttpStatement>()
