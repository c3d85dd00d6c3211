package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement readable through genericSuperclass despite erasure.
 */
class ScheduledPlanStatementTypeReference :
            TypeBase<HttpStatement>()
