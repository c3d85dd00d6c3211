package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing records HttpStatement as the superclass type argument, so it survives erasure.
 */
class KillQueryDeleteStatementType: TypeBase<HttpStatement>()
