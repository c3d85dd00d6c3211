package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Fixes HttpStatement as the superclass type argument, kept for runtime reflection.
 */
class ScheduledPlansForSpaceGetStatementType : d_2<HttpStatement>()
