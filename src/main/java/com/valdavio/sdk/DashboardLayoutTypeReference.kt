package com.valdavio.sdk

import io.ktor.client.call.d_2

@Suppress("unused")
class DashboardLayoutTypeReference : d_2<DashboardLayout>()
