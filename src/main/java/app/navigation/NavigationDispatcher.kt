package app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavOptions
import com.google.looker.R

/**
 * Carries out the start's screen changes on the bound launch screen; does nothing while none is
 * bound.
 */
class NavigationDispatcher(private val navigatorHolder: NavigatorHolder) {

    // The splash leaves the back stack once the start has decided where to go.
    fun navigate(destinationId: Int, args: Bundle? = null) {
        val navController = navigatorHolder.navController ?: return
        val options = NavOptions.Builder().setPopUpTo(R.id.splash_fragment, true).build()
        navController.navigate(destinationId, args, options)
    }

    fun openHelp() {
        val activity = navigatorHolder.activity ?: return
        val args = Bundle()
        args.putString("url", HELP_URL)
        args.putString("title", activity.getString(R.string.get_help))
        navigate(R.id.get_help, args)
    }

    fun openHome() {
        val activity = navigatorHolder.activity ?: return
        activity.startActivity(Intent().setClassName(activity, LOOKER_ACTIVITY))
        activity.finish()
    }

    companion object {
        // Named, not linked: the main screen lives in the app's other flow.
        private const val LOOKER_ACTIVITY = "com.valdavio.droid.flows.main.LookerActivity"
        // The help page that AuthViewModel's help links open.
        private const val HELP_URL = "https://help.company.example/hc/en-us"
    }
}
