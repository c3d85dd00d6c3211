/*
 * Keeps Array<ScheduledPlan> as a generic superclass argument, which the LookML dashboard decoder
 * reads reflectively.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class ScheduledPlansForLookmlDashboardGetPlansType : TypeBase<Array<ScheduledPlan>>()
