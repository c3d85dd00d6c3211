package com.valdavio.rtl

import io.ktor.client.statement.HttpStatement

/**
 * Captures [HttpStatement] as a generic type argument for reflection.
 */
class APIMethods81Statement : com.valdavio.rtl.TypeBase<HttpStatement>()
