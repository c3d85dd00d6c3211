/*
 * Builds the top-level menu screen: inflation shows the user name and app version, and each menu
 * row hands navigation or sign-out to a MoreViewModel that Koin scopes to this fragment. onResume
 * sets the toolbar, adds container padding on the hosting activity and logs analytics. onPause
 * removes that padding only when the view model reports the activity has left the more tab, so
 * screens opened from this menu keep it.
 */
package com.valdavio.droid.flows.main.more.views

import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.looker.R
import com.valdavio.common.base.BaseActivity
import com.valdavio.common.base.TransitionType
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.droid.flows.main.more.MoreViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import views.ViewIds

class MoreFragment : BaseListFragment() {

  private val viewModel: MoreViewModel by viewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    group: ViewGroup?,
    bundle: Bundle?
  ): View? {

    val layoutView =
      inflater.inflate(R.layout.fragment_more, group, false)

    // Runs on every view creation, so returning to this screen resets the view model's
    // navigated-away flag to false.
    viewModel.setNavigatedAway(false)
    val name: String? = viewModel.getUserName()
    // The row is hidden whenever the formatted value is null or empty, not only when the raw name
    // is null.
    if (viewModel.formatValue(name).isNullOrEmpty()) {
      layoutView.findViewById<TextView>(ViewIds.userNameText).visibility = View.GONE
    } else {
      layoutView.findViewById<TextView>(ViewIds.userNameText).visibility = View.VISIBLE
      layoutView.findViewById<TextView>(ViewIds.userNameText).text =
        viewModel.formatValue(name)
    }

    val pm = context?.packageManager
    val pi: PackageInfo? = pm?.getPackageInfo(requireContext().packageName, 0)

    // When there is no context or no package info, pi?.versionName is null, and Kotlin string
    // concatenation appends the text null after the version label.
    layoutView.findViewById<TextView>(ViewIds.versionText).text = resources.getString(R.string.version) + pi?.versionName

    bindClickListeners(layoutView)

    (activity as BaseActivity).refreshNetworkSnackbar()

    return layoutView
  }

  private fun bindClickListeners(view: View) {

    view.findViewById<ConstraintLayout>(ViewIds.userProfileItem).setOnClickListener {
      viewModel.navigateToUserProfile()
    }

    view.findViewById<ConstraintLayout>(ViewIds.rootFolderItem).setOnClickListener { viewModel.navigateToRootFolder() }

    view.findViewById<ConstraintLayout>(ViewIds.privacyItem).setOnClickListener {
      viewModel.navigateToPrivacyOptions()
    }

    view.findViewById<ConstraintLayout>(ViewIds.reportProblemItem).setOnClickListener {
      (activity as BaseActivity).hideNetworkSnackbar()
      viewModel.navigateToReportProblem()
    }

    view.findViewById<ConstraintLayout>(ViewIds.signOutItem).setOnClickListener {
      this@MoreFragment.view!!.findViewById<View>(ViewIds.signOutProgress).visibility = View.VISIBLE
      // Sign out after a short delay so the progress view is shown first
      Handler().postDelayed({
        viewModel.signOut()
      }, 1000L)
    }
  }

  override fun onPageLoadSuccess() {}

  override fun onPageLoadFailure(message: String?) {}

  override fun onPause() {
    super.onPause()
    val activity = (activity as LookerActivity)
    if (viewModel.isNotOnMoreTab(activity)) activity.removeContainerPadding(0L)
  }

  override fun onResume() {
    super.onResume()
    viewChangeCallback?.setToolbarItems(getString(R.string.more), showNavigation = false, isTopLevel = true)
    viewChangeCallback?.changeToolbarVisibility(true)

    (activity as LookerActivity)
      .addContainerPadding(0L)

    // Logs the screen as more and the event view_more; the legal screen reuses the same event
    // name.
    analytics.trackScreen(activity, "more")
    analytics.logEvent("view_more")
  }

  override var transitionType: TransitionType = TransitionType.REENTERABLE
}
