/*
 * Shows the screen that explains QR sign-in and asks for camera access, switching between an info
 * layout and an enable-camera layout depending on permission state. When the user denies the
 * permission and the system will no longer prompt, a persisted flag makes later view creations
 * open on the enable-camera layout. onResume switches back to the info layout once the permission
 * is granted, for example after enabling it in system settings. A grant, or pressing the enable
 * button when access is already granted, asks the shared AppInitViewModel to navigate to welcome.
 * Network changes dim or restore the enable button and set up the toolbar again.
 */
package com.valdavio.authentication.qr_code

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valdavio.authentication.AuthViewModel
import com.valdavio.authentication.R
import com.valdavio.common.base.CommonBaseFragment
import com.valdavio.common.utils.CommonUtils
import com.valdavio.splash.AppInitViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.preferences.PreferenceStore

class ScanQRCodeInfoFragment: CommonBaseFragment() {
    /**
     * Activity-scoped through Koin, so this fragment and its sibling screens share one instance.
     */
    private val appInitViewModel: AppInitViewModel by sharedViewModel()
    /**
     * Holds the deny flag, which onRequestPermissionsResult writes and onCreateView reads.
     */
    private val preferenceStore: PreferenceStore by inject()
    private val authViewModel: AuthViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate runs, so the base class already sees this color during
        // its own onCreate.
        windowBackgroundColor = R.color.windowBackground
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.scanQrCodeInfoMenu, menu)

        val helpMenuItem = menu.findItem(R.id.helpMenuItem)
        // Hidden right after inflation, so this item does not show on this screen.
        helpMenuItem.isVisible = false

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.scanQrCodeInfo, container, false)

        // Either shows the system permission dialog or, when access is already granted, navigates
        // straight on.
        view.findViewById<Button>(R.id.enableCameraButton).setOnClickListener {
            requestCameraPermission()
        }

        view.findViewById<TextView>(R.id.help).setOnClickListener {
            openHelp()
        }

        view.findViewById<TextView>(R.id.getHelp).setOnClickListener {
            openHelp()
        }

        // The string resource is the preference key. It defaults to false, so the layouts keep
        // their XML visibility until a denial has been stored.
        if (preferenceStore.getBoolean(resources.getString(R.string.permissions_deny), false) == true) {
            view.findViewById<ConstraintLayout>(R.id.enable_camera_layout)?.isVisible = true
            view.findViewById<ConstraintLayout>(R.id.sign_in_info_layout)?.isVisible = false
        }

        // Needed for the framework to call onCreateOptionsMenu and onOptionsItemSelected on this
        // fragment.
        setHasOptionsMenu(true)
        // The flag is OR-ed onto the existing paintFlags, which adds an underline and keeps every
        // other flag.
        view.findViewById<ConstraintLayout>(R.id.sign_in_info_layout)
            .findViewById<TextView>(R.id.getHelp)
            .apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        view
            .findViewById<ConstraintLayout>(R.id.enable_camera_layout)
            .findViewById<ConstraintLayout>(R.id.enable_camera_layout)
            .findViewById<TextView>(R.id.try_again)
            .apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        view
            .findViewById<ConstraintLayout>(R.id.enable_camera_layout)
            .findViewById<ConstraintLayout>(R.id.enable_camera_layout)
            .findViewById<TextView>(R.id.help)
            .apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        // Both retry paths open system settings, because after a final denial the dialog cannot be
        // shown again.
        view.findViewById<TextView>(R.id.try_again).setOnClickListener {
            openAppSettings()
        }

        view.findViewById<Button>(R.id.openSettingsButton)?.setOnClickListener {
            openAppSettings()
        }
        return view
    }

    /**
     * Only the alpha changes; the click listener stays attached either way.
     */
    override fun onNetworkAvailable() {
        view?.findViewById<Button>(R.id.enableCameraButton)?.alpha = 1f
        setupToolbar()
    }

    override fun onNetworkUnAvailable() {
        view?.findViewById<Button>(R.id.enableCameraButton)?.alpha = 0.6f
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button leads to help. Returning true consumes the click, and false passes
            // other items on.
            android.R.id.home -> {
                appInitViewModel.navigateToHelp()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                // permissions and grantResults are parallel arrays indexed together. An empty
                // result, as with a cancelled request, runs no iterations.
                for (i in permissions.indices) {
                    val permission = permissions[i]
                    when (grantResults[i]) {
                        PackageManager.PERMISSION_DENIED -> {
                            analytics.logError(message = "error_camera_access_denied")
                            // A false rationale after a denial means the system will not prompt
                            // again. Only this branch stores the flag, while both branches show
                            // the same layouts.
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                preferenceStore.putBoolean(resources.getString(R.string.permissions_deny), true)
                                view?.findViewById<ConstraintLayout>(R.id.enable_camera_layout)?.isVisible = true
                                view?.findViewById<ConstraintLayout>(R.id.sign_in_info_layout)?.isVisible = false
                            } else {
                                view?.findViewById<ConstraintLayout>(R.id.enable_camera_layout)?.isVisible = true
                                view?.findViewById<ConstraintLayout>(R.id.sign_in_info_layout)?.isVisible = false
                            }
                        }
                        PackageManager.PERMISSION_GRANTED -> {
                            view?.findViewById<ConstraintLayout>(R.id.enable_camera_layout)?.isVisible = false
                            view?.findViewById<ConstraintLayout>(R.id.sign_in_info_layout)?.isVisible = true
                            appInitViewModel.navigateToWelcome()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This catches grants made outside the dialog, such as in app settings, and only swaps the
        // layouts without navigating.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            view?.findViewById<ConstraintLayout>(R.id.enable_camera_layout)?.isVisible = false
            view?.findViewById<ConstraintLayout>(R.id.sign_in_info_layout)?.isVisible = true
        }
        viewChangeCallback?.onViewChanged(true)
        analytics.logEvent("scan_qr_code")
    }

    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request code routes the result back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_REQUEST_CODE
            )
            analytics.logEvent("request_camera_access")
        } else {
            appInitViewModel.navigateToWelcome()
        }
    }

    private fun openAppSettings() {
        // Opens this app's details page in system settings, addressed by a package URI, where
        // camera access can be toggled.
        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        i.data = uri
        startActivity(i)
    }

    private fun setupToolbar() {
        // Requires an attached AppCompatActivity host, because the unchecked cast fails otherwise.
        val activity = (this.activity as AppCompatActivity)

        CommonUtils.instance.setLightStatusBar(activity)

        // The action bar is shown only when one exists.
        activity.supportActionBar.apply {
            this?.show()
        }

        viewChangeCallback?.updateToolbar(
            title = resources.getString(R.string.toolbarTitle),
            hideBottomNavigation = true
        )
    }

    private fun openHelp() {
        authViewModel.openHelpArticle(resources.getString(R.string.get_help))
    }

    companion object {
        /**
         * Must equal the code matched in onRequestPermissionsResult; results with any other code
         * are ignored.
         */
        private const val CAMERA_REQUEST_CODE = 200
    }
}
