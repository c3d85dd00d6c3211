package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Captures Array<ScheduledPlan> in the superclass so reflection can recover it.
 */
class ScheduledPlansForDashboardArrayType : TypeBase<Array<ScheduledPlan>>()
