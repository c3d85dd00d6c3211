package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Fixes Array<ScheduledPlan> as the superclass type argument, kept for runtime reflection.
 */
class ScheduledPlansForLookmlDashboardGetPlansType : d_2<Array<ScheduledPlan>>()
