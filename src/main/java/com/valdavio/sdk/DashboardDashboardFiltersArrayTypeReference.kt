/*
 * Holds Array<DashboardFilter> as TypeBase's argument for later reflective reading.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class DashboardDashboardFiltersArrayTypeReference : TypeBase<Array<DashboardFilter>>()
