package com.valdavio.rtl

import io.ktor.client.statement.HttpStatement

/**
 * Adds no members and only fixes TypeBase's type argument to HttpStatement.
 */
internal class APIMethods441Reference() : com.valdavio.rtl.TypeBase<HttpStatement>() {}
