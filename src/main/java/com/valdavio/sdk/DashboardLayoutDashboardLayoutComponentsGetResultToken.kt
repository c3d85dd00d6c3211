package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

// Carries the Array<DashboardLayoutComponent> type argument for ktor's reified type lookup
class DashboardLayoutDashboardLayoutComponentsGetResultToken : TypeBase<Array<DashboardLayoutComponent>>()
