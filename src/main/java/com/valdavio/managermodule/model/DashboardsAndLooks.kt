/*
 * Keeps the dashboard and look containers in two separate mutable lists.
 */
package com.valdavio.managermodule.model

data class DashboardsAndLooks(
    val dashboards: MutableList<LookerItemContainer>,
    val looks: MutableList<LookerItemContainer>,
)
