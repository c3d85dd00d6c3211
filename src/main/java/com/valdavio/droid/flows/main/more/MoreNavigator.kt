/*
 * Carries out More-screen navigation using a NavController and a FragmentActivity that attach
 * stores. Until attach is called both are null, so every method silently does nothing. Most
 * destinations are NavController actions. Sign-out instead starts LaunchActivity directly and
 * finishes the current activity.
 */
package com.valdavio.droid.flows.main.more

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.looker.R
import com.valdavio.droid.flows.launch.LaunchActivity

class MoreNavigator {
    private var navController: NavController? = null
    private var activity: FragmentActivity? = null

    fun navigateToPrivacyOptions() {
        navController?.navigate(R.id.privacy_options)
    }

    fun signOut() {
        // The extra uses the sign_out string resource as both its key and its value.
        val bundle = Bundle()
        bundle.putString(
            activity?.resources?.getString(R.string.sign_out),
            activity?.resources?.getString(R.string.sign_out)
        )
        val intent = Intent(activity, LaunchActivity::class.java).putExtras(bundle)
        activity?.startActivity(intent)
        // finish runs after startActivity, so the current activity closes once the launch screen
        // has been requested.
        activity?.finish()
    }

    fun attach(
        navController: NavController,
        activity: FragmentActivity
    ) {
        this.activity = activity
        this.navController = navController
    }

    fun navigateToRootFolder() {
        navController?.navigate(R.id.root_folder_fragment)
    }

    fun navigateToReportProblem() {
        navController?.navigate(R.id.report_problem)
    }

    fun navigateToUserProfile() {
        navController?.navigate(R.id.user_profile)
    }

    fun openWebView(url: String, title: String) {
        val bundle = Bundle()
        // The web-view destination receives the page under the keys url and title.
        bundle.putString("url", url)
        bundle.putString("title", title)
        navController?.navigate(
            R.id.looker_webview,
            bundle
        )
    }
}
