package com.valdavio.sdk

import io.ktor.client.call.TypeBase

// Carries the Array<DashboardLayoutComponent> type argument for ktor's reified type lookup
class DashboardLayoutDashboardLayoutComponentsGetResultToken : TypeBase<Array<DashboardLayoutComponent>>()
