package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Subclassing keeps the array element type readable through reflection at runtime.
 */
public class DashboardDashboardFiltersArrayTypeReference : d_2<Array<DashboardFilter>>()
