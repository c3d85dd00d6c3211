/*
 * Concrete subclass that records Array<ScheduledPlan> as its TypeBase type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class ScheduledPlansForLookArrayType : TypeBase<Array<ScheduledPlan>>()
