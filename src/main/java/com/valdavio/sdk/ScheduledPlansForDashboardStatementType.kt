package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing TypeBase keeps HttpStatement as a superclass argument readable at runtime.
 */
class ScheduledPlansForDashboardStatementType : TypeBase<HttpStatement>()
