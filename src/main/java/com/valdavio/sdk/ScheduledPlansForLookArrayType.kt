package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The superclass keeps Array<ScheduledPlan> visible at runtime despite erasure.
 */
class ScheduledPlansForLookArrayType : TypeBase<Array<ScheduledPlan>>()
