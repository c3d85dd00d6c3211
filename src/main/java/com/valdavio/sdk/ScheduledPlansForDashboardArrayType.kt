/*
 * Pins Array<ScheduledPlan> as the superclass type argument that ScheduledPlansForDashboardGet2
 * reads reflectively.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class ScheduledPlansForDashboardArrayType : TypeBase<Array<ScheduledPlan>>()
