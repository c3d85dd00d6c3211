/*
 * Groups folder, dashboard and look lists; each is nullable, so a missing list differs from an
 * empty one.
 */
package com.valdavio.managermodule.model

import com.valdavio.sdk.DashboardBase
import com.valdavio.sdk.Folder
import com.valdavio.sdk.LookWithDashboards
import java.util.ArrayList

data class FolderData(
    val folders: ArrayList<Folder>?,
    val dashboards: ArrayList<DashboardBase>?,
    val looks: ArrayList<LookWithDashboards>?
)
