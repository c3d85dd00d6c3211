/*
 * Splits the force-update flow into a suspend version check and a dialog that reports either
 * button press through one callback.
 */
package com.valdavio.managermodule.forceUpdate

import android.content.Context

interface ForceUpdateChecker {
    suspend fun isForceUpdateNeeded(context: Context, instanceUrl: String?): ForceUpgradeState
    fun showForceUpdateDialog(context: Context, forceUpdateAlertData: ForceUpdateAlertData, listenerOnBtnClick: ()->Unit)
}
