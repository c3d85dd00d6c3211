package homepage

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Holds the main screen's NavController while LookerActivity lives; moves made without one are
 * dropped.
 */
class HomePageStore {
    private var navController: NavController? = null

    fun setNavController(navController: NavController) {
        this.navController = navController
    }

    fun clear() {
        navController = null
    }

    fun navigate(directions: NavDirections) {
        navController?.navigate(directions)
    }

    fun goHome() {
        navController?.run { popBackStack(graph.startDestination, false) }
    }
}
