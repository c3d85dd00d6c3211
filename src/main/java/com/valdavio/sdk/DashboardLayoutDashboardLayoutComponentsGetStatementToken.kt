package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Carries the HttpStatement type argument for ktor's reified type lookup
class DashboardLayoutDashboardLayoutComponentsGetStatementToken : TypeBase<HttpStatement>()
