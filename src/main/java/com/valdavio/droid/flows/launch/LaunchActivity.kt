/*
 * Starts the app in an activity that sets up biometrics, can mark the window secure, and reads
 * view intents for deep links or a web sign-in code. When no sign-in code is handled, it inflates
 * the authentication navigation graph, lets the auth store adjust it, installs it and binds the
 * injected navigators to the NavController, which onDestroy later releases. At the end of a normal
 * start, storage permission is requested if the configuration asks for it. A denial where the
 * system allows a rationale opens a dialog that can ask again. Every permission result is also
 * passed on to the nav host's current fragment.
 */
package com.valdavio.droid.flows.launch

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.navigation.NavigatorHolder
import account.AuthStateStore
import com.google.looker.R
import com.valdavio.common.base.BaseActivity
import com.valdavio.droid.flows.main.more.MoreNavigator
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.splash.AppInitViewModel
import looker.ui.TransitionCleaner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import appconfig.AppConfig

class LaunchActivity : BaseActivity() {

    private val routeListener by inject<NavigatorHolder>()
    private val authNavigator by inject<AuthStateStore>()
    private val mainNavigator by inject<MoreNavigator>()

    private val appInitViewModel: AppInitViewModel by viewModel()

    private lateinit var navController: NavController

    /**
     * The URI path (held in schema) and host reach the view model only when both are non-null; any
     * other view intent leaves the deep link unset.
     */
    private fun handleDeepLink(intent: Intent) {
        val data = intent.data
        val schema = data?.path
        val host = data?.host
        if (schema != null && host != null) {
            appInitViewModel.setDeepLink(schema, host)
        }
    }

    /**
     * Asks only when the permission is not yet granted, and the answer comes back through
     * onRequestPermissionsResult under REQUEST_STORAGE_PERMISSION.
     */
    private fun requestStoragePermission() {
        if (
            ContextCompat.checkSelfPermission(this,
                PERMISSION_WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this,
                arrayOf(PERMISSION_WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSION)
        }
    }

    /**
     * The Enable button asks again with the same request code, so the answer goes through the same
     * result handler and a further denial can reopen this dialog.
     */
    private fun showStoragePermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(true)
        builder.setTitle(R.string.storage_alert_title)
        builder.setMessage(R.string.storage_alert_msg)
        builder.setPositiveButton(R.string.enable) { _, _ ->
            ActivityCompat.requestPermissions(this,
                arrayOf(PERMISSION_WRITE_EXTERNAL_STORAGE),
                REQUEST_STORAGE_PERMISSION)
        }
        builder.setNegativeButton(R.string.cancel, CancelClickListener(builder))
        val alert = builder.create()
        alert.show()
    }

    /**
     * navController is lateinit and is set only on the normal start path, not on the web-code path
     * that returns early.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any branch, so both the web-code start and the normal start get biometrics
        // set up.
        appInitViewModel.setupBiometrics(this)

        if (AppConfig.isSecureWindowEnabled()) {
            // FLAG_SECURE is applied before any content is set, which keeps screenshots and the
            // recent-apps preview blank for the whole activity.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        if (intent?.action == Intent.ACTION_VIEW) {
            handleDeepLink(intent)

            // When a view intent carries a code parameter and a sign-in instance is stored, web
            // sign-in starts and the splash layout is shown; without an instance the start goes on
            // as usual. The early return leaves navController uninitialised, so
            // onSupportNavigateUp must not be reached on this path.
            val code = intent.data?.getQueryParameter(PARAM_CODE)
            val url = CredentialsStore.retrieveInstance()
            if (code != null && url != null) {
                appInitViewModel.authenticateWithWebCode(
                    context = this,
                    url = url,
                    code = code
                )

                // hide Toolbar
                supportActionBar?.hide()

                setContentView(R.layout.fragment_splash)
                return
            }
        }

        setContentView(R.layout.activity_auth)
        // The extras key is the text of the sign_out string resource, so a sender has to use that
        // same resource text; if the extra is missing, null goes to setupGraph.
        val signOut = intent.extras
            ?.getString(resources.getString(R.string.sign_out))

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment)
                as NavHostFragment

        navController = navHostFragment.navController

        val inflater = navHostFragment.navController.navInflater
        val navGraph = inflater.inflate(R.navigation.authentication_nav_graph)

        // The graph is adjusted before setGraph, so changes made here take effect when the graph
        // is installed.
        authNavigator.setupGraph(navGraph, signOut)

        navHostFragment.navController.setGraph(navGraph)

        // The navigators are bound only after the graph is set, so they get a controller that
        // already has its graph.
        routeListener.bind(navController, this)
        mainNavigator.attach(navController, this)
        authNavigator.attach(this, navController)

        if (AppConfig.isStorageAccessRequired() && AppConfig.isStoragePermissionMissing(this)) {
            requestStoragePermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the bindings made in onCreate so the injected holders do not keep this activity.
        authNavigator.release()
        routeListener.reset()
        TransitionCleaner.clearRunningTransitions(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // The grantResults entries line up with permissions by index, and a denied entry opens
            // the dialog only when the system still allows a rationale for it.
            for (index in permissions.indices) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    if (shouldShowRequestPermissionRationale(permissions[index])) {
                        showStoragePermissionDialog()
                    }
                }
            }
        }
        // This forwarding runs for every request code; the safe-call chain makes it do nothing
        // when there is no nav host or no primary fragment.
        supportFragmentManager.findFragmentById(R.id.navHostFragment)
            ?.childFragmentManager
            ?.primaryNavigationFragment
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only sets cancelable on the builder, which has already built the dialog, so the click
     * changes nothing about the dialog on screen.
     */
    private class CancelClickListener constructor(private val builder: AlertDialog.Builder) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            builder.setCancelable(true)
        }
    }

    companion object {
        private const val PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
        /**
         * Used by both the first request and the dialog's second request, so their results go
         * through the same branch.
         */
        private const val REQUEST_STORAGE_PERMISSION = 1233
        /**
         * Name of the query parameter read from view intents in onCreate.
         */
        private const val PARAM_CODE = "code"
    }
}
