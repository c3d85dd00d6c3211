/*
 * Base fragment that sets up shared behaviour in onCreate. It subscribes to the network-status
 * bus, applies an optional window background colour, installs slide transitions chosen by
 * transitionType, and registers itself as the action-bar listener when hosted by a BaseActivity.
 * Search views passed to addFocusChangeListenerOnSearchView log focus, turn the magnifier into a
 * close button that clears the query, and report focus changes to viewChangeCallback, which
 * onAttach fills when the host implements it. Only one snackbar is held at a time: each new one
 * dismisses the last, and onDestroyView dismisses it.
 */
package com.valdavio.common.base

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import analytics.RemoteLogger
import app.snackbar.CustomSnackbar
import app.eventbus.EventBusHolder
import androidx.appcompat.R as AppCompatR
import com.google.android.material.snackbar.Snackbar
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.common.utils.CommonUtils
import actionbar.ActionBarListener
import analytics.model.AnalyticsError
import callback.PageLoadListener
import callbacks.ViewChangeCallback
import org.koin.android.ext.android.inject

abstract class CommonBaseFragment : Fragment(), ActionBarListener, PageLoadListener {
    protected val analytics: RemoteLogger by inject()

    var viewChangeCallback: ViewChangeCallback? = null

    /**
     * A colour resource id, not a colour value, because it is resolved with ContextCompat.getColor
     * in onCreate; null leaves the window background untouched.
     */
    protected open var windowBackgroundColor: Int? = null
    /**
     * Read only once, in onCreate, so changing it later does not change the installed transitions.
     */
    protected open var transitionType = TransitionType.ALL

    private var snackbar: CustomSnackbar? = null

    /**
     * Lazy, so requireContext runs on first use in onCreate, after the fragment is attached.
     */
    private val transitionInflater: TransitionInflater by lazy {
        TransitionInflater.from(requireContext())
    }

    private class SearchIconClickListener(
        private val imageView: ImageView,
        private val searchView: androidx.appcompat.widget.SearchView
    ) : View.OnClickListener {
        /**
         * Tapping the close icon drops focus, restores the search icon and submits an empty query,
         * so query listeners also see the cleared text.
         */
        override fun onClick(v: View?) {
            searchView.clearFocus()
            imageView.setImageResource(R.drawable.ic_local_search)
            searchView.setQuery("", true)
        }
    }

    private fun setFragmentTransition() {
        val exit = transitionInflater.inflateTransition(R.transition.slide_right)
        val enter = transitionInflater.inflateTransition(R.transition.slide_left)
        val reenter = transitionInflater.inflateTransition(R.transition.slide_reenter)

        // Exit and return both use slide_right for every type except NONE, which clears them
        // below.
        exitTransition = exit
        returnTransition = exit

        // Each pair is (enter, reenter); for example, REENTERABLE gives slide_right on enter and
        // slide_reenter on reenter.
        val transition: Pair<Transition?, Transition?> = when (transitionType) {
            TransitionType.ENTERABLE -> enter to exit
            TransitionType.REENTERABLE -> exit to reenter
            TransitionType.ALL -> enter to reenter
            TransitionType.NONE -> null to null
        }

        transition.let { (enterTransition, reenterTransition) ->
            this.enterTransition = enterTransition
            this.reenterTransition = reenterTransition

            // NONE also clears the exit and return transitions
            if (transition == (null to null)) {
                exitTransition = null
                returnTransition = null
            }
        }
    }

    private fun setListenerOnSearchIcon(searchView: androidx.appcompat.widget.SearchView) {
        // If the magnifier view is missing or is not an ImageView, no icon change or listener is
        // applied.
        val searchIcon = searchView.findViewById<View>(AppCompatR.id.search_mag_icon)
        if (searchIcon is ImageView) {
            searchIcon.setImageResource(R.drawable.ic_local_search_close)
            searchIcon.setOnClickListener(
                SearchIconClickListener(
                    searchIcon,
                    searchView
                )
            )
        }
    }

    private fun setSnackbarAction(
        actionMessage: String? = null,
        l: View.OnClickListener? = null
    ) {
        // The action is attached only when both text and listener are given; the wrapper runs the
        // listener and then dismisses the snackbar.
        if (actionMessage != null && l != null) {
            snackbar?.setAction(actionMessage) { v ->
                l.onClick(v)
                snackbar?.dismiss()
            }
        }
    }

    protected fun addFocusChangeListenerOnSearchView(searchView: androidx.appcompat.widget.SearchView) {
        // Gaining focus logs the event and turns the icon into a close button; losing focus hides
        // the keyboard if view and context exist; the callback hears both.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                analytics.logEvent("local_search")
                setListenerOnSearchIcon(searchView)
            } else view?.let { context?.let { it1 -> CommonUtils.hideKeyboardFromView(it, it1) } }
            viewChangeCallback?.onSearchFocusChanged(hasFocus)
        }
    }

    fun observeNetworkStatus() {
        EventBusHolder.getInstance().observe(this) {
            if (it) onNetworkAvailable() else onNetworkUnAvailable()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ViewChangeCallback leaves the public field as it was.
        if (context is ViewChangeCallback) viewChangeCallback = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeNetworkStatus()
        setWindowBackgroundColor()
        setFragmentTransition()
        (activity as? BaseActivity)?.setActionBarListener(this)
    }

    override fun onDestroyView() {
        // Dismissed first so the snackbar does not stay up after the view it was built on is torn
        // down.
        snackbar?.dismiss()
        super.onDestroyView()
    }

    protected fun showSnackBarOnCopyLink(
        navView: View? = null,
        isSetAboveBottomNav: Boolean = true
    ) {
        val message = context?.resources?.getString(R.string.link_copied)
        createAndLaunchSnackbar(
            message = message,
            navView = navView,
            isSetAboveBottomNav = isSetAboveBottomNav
        )
    }

    protected fun createAndLaunchSnackbar(
        message: String?,
        color: Int? = context?.getColor(R.color.info),
        length: Int = Snackbar.LENGTH_LONG,
        navView: View? = null,
        isSetAboveBottomNav: Boolean = true,
        actionMessage: String? = null,
        actionClickListener: View.OnClickListener? = null
    ) {
        // The old snackbar is dismissed even when the new one cannot be shown for lack of context
        // or view.
        snackbar?.dismiss()
        context?.let {
            view?.let {
                // Because of the checks above, requireContext and requireView find both present
                // here.
                snackbar = CustomSnackbar(
                    requireContext(),
                    requireView(),
                    message ?: "",
                    color ?: 0,
                    length,
                    navView
                )
                setSnackbarAction(actionMessage, actionClickListener)
                snackbar?.show(isSetAboveBottomNav)
            }
        }
    }

    override fun onPageLoadFailure(error: String?) {
        // A null error logs nothing; any other text is logged under ErrorCode.c606.
        if (error != null) {
            analytics.logErrorInfo(
                AnalyticsError(
                    ErrorCode.c606,
                    "Web Page Load failure",
                    error
                )
            )
        }
    }

    override fun onPageLoadSuccess() {
    }

    /**
     * Applies enabled to this view, then recursively to every descendant.
     */
    protected fun View.setAllEnabled(enabled: Boolean) {
        isEnabled = enabled
        if (this is ViewGroup) children
            .forEach {
                it.setAllEnabled(enabled)
            }
    }

    override fun onActionBarClick() {
    }

    private fun setWindowBackgroundColor() = windowBackgroundColor?.let {
        activity?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(requireContext(), it)
            )
        )
    }

    open fun onNetworkAvailable() {}

    open fun onNetworkUnAvailable() {}
}
