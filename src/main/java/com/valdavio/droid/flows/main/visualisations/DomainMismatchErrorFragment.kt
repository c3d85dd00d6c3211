/*
 * Shows an error screen naming the deep link that could not be opened. onCreateView fills the
 * message from the deep link value held by AppInitViewModel, and onResume retitles the toolbar,
 * hides bottom navigation and logs the screen.
 */
package com.valdavio.droid.flows.main.visualisations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.looker.R
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.splash.AppInitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewIds

class DomainMismatchErrorFragment : BaseListFragment() {

    private val appInitViewModel: AppInitViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_domain_mismatch_error, container, false)

        val deepLinkString = appInitViewModel.getDeepLinkValue()
        // The deep link value is formatted into the deep_link_error string as its only argument.
        root.findViewById<TextView>(ViewIds.domainMismatchDeepLinkUrl).text =
            root.resources.getString(R.string.deep_link_error, deepLinkString)

        return root
    }

    override fun onResume() {
        super.onResume()

        // Resources come through the view, so the title is null if the view is gone when this
        // runs.
        viewChangeCallback?.updateToolbar(
            title = this.view?.resources?.getString(R.string.incorrect_nstance),
            hideBottomNavigation = true,
        )
        analytics.trackScreen(this.activity, "domain_mismatch_error")
    }
}
