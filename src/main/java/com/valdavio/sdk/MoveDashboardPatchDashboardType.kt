/*
 * A named TypeBase subclass whose generic superclass argument records Dashboard for reflective
 * lookup.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class MoveDashboardPatchDashboardType : TypeBase<Dashboard>()
