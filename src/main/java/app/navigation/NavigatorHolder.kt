package app.navigation

import android.app.Activity
import androidx.navigation.NavController

/**
 * Holds the launch screen's NavController and activity while they live (bound by LaunchActivity,
 * reset in its onDestroy).
 */
class NavigatorHolder {
    var navController: NavController? = null
        private set
    var activity: Activity? = null
        private set

    fun bind(navController: NavController, activity: Activity) {
        this.navController = navController
        this.activity = activity
    }

    fun reset() {
        navController = null
        activity = null
    }
}
