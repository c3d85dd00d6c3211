package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Carries the HttpStatement type argument for ktor's reified type lookup
class DashboardLayoutDashboardLayoutComponentsGetStatementToken : TypeBase<HttpStatement>()
