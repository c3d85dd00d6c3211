/*
 * Decides whether the installed app is below a minimum version published by the instance, and
 * shows a dialog that cannot be cancelled and can send the user to the Play Store.
 * isForceUpdateNeeded reads the installed versionName, then fetchMinSupportedVersion fetches and
 * parses the server value on the IO dispatcher, and compareVersions decides the result. Any
 * failure along the way, including a missing package, a failed request, an unparsable body or a
 * non-numeric version, yields NO_UPGRADE. The caller is expected to show the dialog when the
 * result is FORCE_UPGRADE.
 */
package com.valdavio.managermodule.forceUpdate

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import analytics.RemoteLogger
import compat.ColorResolver
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valdavio.analytics.data.ErrorCode
import analytics.model.AnalyticsError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class ForceUpdateManager(
    private val analyticsContract: RemoteLogger,
) : ForceUpdateChecker {

    /**
     * The client is built on the first request and reused for every later one.
     */
    private val httpClientLazy = lazy {
        OkHttpClient.Builder()
            .build()
    }

    override suspend fun isForceUpdateNeeded(
        context: Context,
        instanceUrl: String?
    ): ForceUpgradeState {

        val currentVersion: String = try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            analyticsContract.logErrorInfo(
                AnalyticsError(ErrorCode.c622, "Package Name Not Found")
            )
            return ForceUpgradeState.NO_UPGRADE
        }

        val minSupportedVersion = fetchMinSupportedVersion(instanceUrl)
        
        // Only a strictly newer minimum forces an upgrade. For example, a minimum of "2.1" against
        // an installed "2.0.9" compares 1 against 0 at the second component and returns 1. A value
        // such as "1.2-beta" makes toInt throw, which is caught here as 0.
        return if(minSupportedVersion != null && (try { compareVersions(minSupportedVersion, currentVersion) } catch (e: NumberFormatException) { 0 }) == 1){
            ForceUpgradeState.FORCE_UPGRADE
        } else {    
            ForceUpgradeState.NO_UPGRADE
        }
    }

    /**
     * Returns 1 if [minSupportedVersion] is newer than [appVersion], -1 if it is older, 0 if equal.
     * Missing components count as 0.
     */
    fun compareVersions(minSupportedVersion: String, appVersion: String): Int {
        val v1Components = minSupportedVersion.split(".").map { it.toInt() }
        val v2Components = appVersion.split(".").map { it.toInt() }

        // Shorter versions are padded with zeros, so "1.2" and "1.2.0" compare as equal.
        val maxLength = maxOf(v1Components.size, v2Components.size)

        for (i in 0 until maxLength) {
            val v1 = if (i < v1Components.size) v1Components[i] else 0
            val v2 = if (i < v2Components.size) v2Components[i] else 0

            if (v1 > v2) return 1
            if (v1 < v2) return -1
        }

        return 0 // versions are equal
    }

    private fun executeRequest(url: String): Response? {
        return try {
            // The Firebase Performance wrapper executes the call synchronously so it can be
            // recorded. It is safe to block here only because fetchMinSupportedVersion runs it on
            // Dispatchers.IO.
            FirebasePerfOkHttpClient.execute(
                getHttpClient().newCall(
                Request.Builder()
                    .url(url)
                    .build()
                )
            )
        } catch (e: Exception) {
            // Any network or URL error becomes null, which the caller turns into NO_UPGRADE.
            null
        }
    }

    private fun parseAndroidVersion(response: Response): String? {
        return try {
            // The body is expected to be a JSON object whose "android" key holds the version
            // string. A missing key or malformed JSON throws and is mapped to null.
            val body = response.body?.string() ?: return null
            JSONObject(body)
                .getString(HEADER)
        } catch (e: Exception) {
            null
        }
    }

    private fun getHttpClient(): OkHttpClient = httpClientLazy.value
    override fun showForceUpdateDialog(
        context: Context,
        forceUpdateAlertData: ForceUpdateAlertData,
        listenerOnBtnClick: () -> Unit
    ) {
        val builder = AlertDialog.Builder(context)
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through one
        // of its two buttons.
        builder.setCancelable(false)
        builder.setTitle(forceUpdateAlertData.title)
        builder.setMessage(forceUpdateAlertData.msg)
        // Both buttons end by calling listenerOnBtnClick, and the positive one first launches the
        // store.
        builder.setPositiveButton(forceUpdateAlertData.posBtn) { _, _ ->
            openPlayStore(context)
            listenerOnBtnClick()
        }
        builder.setNegativeButton(forceUpdateAlertData.negBtn) { _, _ ->
            listenerOnBtnClick()
        }

        val alertDialog = builder.create()
        // AlertDialog buttons are only available once the dialog has been shown, so the colors are
        // applied in onShow.
        alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorResolver.getColor(context, forceUpdateAlertData.btnColor))
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorResolver.getColor(context, forceUpdateAlertData.btnColor))
            }
        })

        alertDialog.show()
    }

    private fun openPlayStore(context: Context) {
        val packageName = context.packageName
        // The market URI needs a store app to handle it. If no activity can, the
        // ActivityNotFoundException falls back to the web listing.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${packageName}")
                )
            )
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    suspend fun fetchMinSupportedVersion(instanceUrl: String?): String? = withContext(Dispatchers.IO) {
        val url = "$instanceUrl/min_app_version"
        executeRequest(url)?.let { response ->
            parseAndroidVersion(response)
        }
    }

    companion object {
        private const val HEADER = "android"
    }
}
