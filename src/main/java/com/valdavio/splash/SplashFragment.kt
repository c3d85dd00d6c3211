/*
 * Shows the splash layout and turns error states reported by AppInitViewModel into an analytics
 * error entry plus a snackbar. Network callbacks inherited from the base fragment drive the view
 * model. An available network schedules auto-login, a lost network routes to sign-in, and
 * destroying the view cancels the timer. The auth-state observer is bound to the view lifecycle,
 * so its work ends with the view.
 */
package com.valdavio.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.snackbar.CustomSnackbar
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.common.base.CommonBaseFragment
import com.valdavio.managermodule.model.UserAuthenticationState
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.model.AnalyticsError

class SplashFragment : CommonBaseFragment() {

    private val appInitViewModel: AppInitViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        // The splash screen is shown without an action bar
        (activity as AppCompatActivity).supportActionBar?.hide()
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed. Each
        // new view registers its own observer instead of stacking old ones.
        appInitViewModel.getUserAuthState().observe(viewLifecycleOwner, object : Observer<UserAuthenticationState>{
            override fun onChanged(t: UserAuthenticationState?) {
                // A null state is ignored. States other than the three error cases fall into the
                // empty else branch and do nothing here.
                t?.let {
                    when(it){
                        // Each error branch logs its own ErrorCode with a fixed message and shows
                        // a matching string resource. The three branches differ only in these
                        // values.
                        UserAuthenticationState.NO_INTERNET_ERROR ->  {
                            analytics.logErrorInfo(AnalyticsError(ErrorCode.c600, "No Internet Access"))
                            CustomSnackbar.showInActivity(
                                activity = activity,
                                message = getString(R.string.no_internet)
                            )
                        }
                        UserAuthenticationState.AUTO_LOGIN_FAILURE ->  {
                            analytics.logErrorInfo(AnalyticsError(ErrorCode.c613, "Authentication Error"))
                            CustomSnackbar.showInActivity(
                                activity = activity,
                                message = getString(R.string.authentication_error)
                            )
                        }
                        UserAuthenticationState.INSTANCE_NOT_REACHABLE ->  {
                            analytics.logErrorInfo(AnalyticsError(ErrorCode.c620, "Instance Not Reachable"))
                            CustomSnackbar.showInActivity(
                                activity = activity,
                                message = getString(R.string.instance_not_reachable)
                            )
                        }
                        else -> {}
                    }
                }
            }
        })
        return view
    }

    override fun onNetworkAvailable() {
        super.onNetworkAvailable()
        // With a connection, the fragment asks the view model to schedule auto-login rather than
        // navigating directly.
        appInitViewModel.scheduleAutoLogin()
    }

    override fun onNetworkUnAvailable() {
        super.onNetworkUnAvailable()
        // Without a connection, auto-login is skipped and the view model routes to sign-in
        // instead.
        appInitViewModel.navigateToSignIn()
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(activity, "splash")
        viewChangeCallback?.setVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the splash cancels the scheduled sign-in. A stop alone does not: nothing
        // schedules it again when the app comes back.
        appInitViewModel.cancelTimer()
    }
}
