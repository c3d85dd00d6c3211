package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Its generic superclass records HttpStatement, so it survives erasure for reflective lookup.
 */
class ScheduledPlansForLookStatementType : TypeBase<HttpStatement>()
