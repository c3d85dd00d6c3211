package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Fixing the type argument here keeps it readable through genericSuperclass.
 */
class UserCredentialsEmailStatementType : d_2<HttpStatement>()
