package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement as the superclass type argument, which reflection can read back.
 */
class APIMethods456Type : TypeBase<HttpStatement>()
