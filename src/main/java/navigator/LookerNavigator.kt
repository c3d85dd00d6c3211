package navigator

import android.view.View

/** The main screen's bars as its list fragments and the activity itself drive them. */
interface LookerNavigator {
    /** First is whether the container padding is applied, second the fullscreen flag. */
    val navState: Pair<Boolean, Boolean>

    fun getRootView(): View?
    fun getNavView(): View?
    fun showBottomNav()
    fun hideBottomNav()
    fun updateNavBar(actionBarVisibility: Boolean, instant: Boolean)
    fun updateContainerPadding(actionBarVisibility: Boolean, instant: Boolean)
}
