/*
 * Subclass whose generic superclass records the dashboard array type, so reflection can read it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class AllDashboardsGetBlockType : TypeBase<Array<com.valdavio.sdk.DashboardBase>>()
