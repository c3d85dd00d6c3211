/*
 * Shows the legal submenu: each of the three rows passes a localized title to a matching
 * MoreViewModel opener, and the view model decides what is opened. Creating the view hides bottom
 * navigation, and onResume sets the toolbar with navigation shown and logs analytics.
 */
package com.valdavio.droid.flows.main.more.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.looker.R
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.more.MoreViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import views.ViewIds

class PrivacyOptionsFragment : BaseListFragment() {

  private val viewModel: MoreViewModel by viewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    group: ViewGroup?,
    bundle: Bundle?
  ): View? {

    val layoutView =
      inflater.inflate(R.layout.fragment_privacy_options, group, false)

    // Bottom navigation is hidden only here at view creation, not in onResume, so resuming without
    // recreating the view does not hide it again.
    viewChangeCallback?.changeBottomNavigationVisibility(show = false)

    // Each title is read from string resources at click time, so the titles follow the current
    // resource configuration.
    layoutView.findViewById<ConstraintLayout>(ViewIds.termsItem).setOnClickListener {
      viewModel.openTerms(title = resources.getString(R.string.terms_of_use))
    }

    layoutView.findViewById<ConstraintLayout>(ViewIds.privacyItem).setOnClickListener {
      viewModel.openPrivacyPolicy(title = resources.getString(R.string.privacy_policy))
    }

    layoutView.findViewById<ConstraintLayout>(ViewIds.licensingItem).setOnClickListener {
      viewModel.openNotices(title = resources.getString(R.string.licensing_information))
    }


    return layoutView
  }

  override fun onResume() {
    super.onResume()
    viewChangeCallback?.setToolbarItems(getString(R.string.privacy_legal), showNavigation = true)
    viewChangeCallback?.changeToolbarVisibility(true)

    // The screen name differs from the parent menu, but the logged event stays view_more.
    analytics.trackScreen(activity, "more_legal")
    analytics.logEvent("view_more")
  }

}
