package account

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import com.google.looker.R

/**
 * The authentication graph's navigator: LaunchActivity sets up the graph and attaches its
 * NavController; sign-in events navigate through it.
 */
class AuthStateStore {
    private var navController: NavController? = null
    var activity: Activity? = null
        private set

    // After a sign-out the start goes straight to the landing screen.
    fun setupGraph(navGraph: NavGraph, signOut: String?) {
        if (signOut != null) {
            navGraph.startDestination = R.id.login_fragment
        }
    }

    fun attach(activity: Activity, navController: NavController) {
        this.activity = activity
        this.navController = navController
    }

    fun navigate(directions: NavDirections) {
        navController?.navigate(directions)
    }

    fun release() {
        activity = null
        navController = null
    }
}
