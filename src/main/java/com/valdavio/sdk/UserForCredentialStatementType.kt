package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Fixes HttpStatement in the supertype signature, where it survives erasure.
 */
class UserForCredentialStatementType : d_2<HttpStatement>()
