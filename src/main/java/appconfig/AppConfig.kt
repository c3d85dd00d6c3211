package appconfig

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Launch-screen settings (LaunchActivity): the secure window and the storage permission.
 */
object AppConfig {
    // Screens of company data are kept out of screenshots and the recents list.
    fun isSecureWindowEnabled(): Boolean = true

    // From Android 10 on, the app's own files need no storage permission.
    fun isStorageAccessRequired(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    fun isStoragePermissionMissing(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
}
