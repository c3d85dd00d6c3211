/*
 * Declares a member-less TypeBase subclass fixed to DashboardLayout; unused warnings are
 * suppressed.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

@Suppress("unused")
class DashboardLayoutTypeReference : TypeBase<DashboardLayout>()
