package com.valdavio.rtl

import io.ktor.client.statement.HttpStatement

/**
 * Captures [HttpStatement] as a generic type argument for reflection.
 */
class APIMethods81Statement : io.ktor.client.call.TypeBase<HttpStatement>()
