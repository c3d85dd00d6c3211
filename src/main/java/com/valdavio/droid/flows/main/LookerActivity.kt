/*
 * Hosts the main screens. onCreate gives one NavController to the bottom navigation view, the
 * action bar and the injected helpers, then acts on any deep link data and may show the biometric
 * overlay. The LookerNavigator and ActionBarHost overrides let other screens toggle the bottom
 * nav, the action bar, the back button and the container's top padding. Padding changes go through
 * one PaddingAnimator and the paddingApplied flag, so a repeated add or remove call does nothing.
 * The process id saved in onSaveInstanceState is checked in onCreate, so restoring into a new
 * process restarts from LaunchActivity.
 */
package com.valdavio.droid.flows.main

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import looker.dashboard.PaddingAnimator
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.looker.R
import callbacks.ActionBarHost
import com.valdavio.common.base.BaseActivity
import com.valdavio.common.utils.CommonUtils
import com.valdavio.droid.flows.launch.LaunchActivity
import com.valdavio.droid.flows.main.bottom_tab.recently_viewed.RecentlyViewedFragmentDirections
import com.valdavio.droid.flows.main.folders.FolderNavigator
import com.valdavio.droid.flows.main.more.MoreNavigator
import com.valdavio.droid.utils.looker.PaddingType
import com.valdavio.splash.AppInitViewModel
import homepage.HomePageStore
import keyboard.KeyboardVisibilityEvent
import navigator.LookerNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.navigation.ui.NavigationUI
import looker.ui.TransitionCleaner
import views.ViewIds

class LookerActivity : BaseActivity(), LookerNavigator, ActionBarHost {

    private val moreNavigator: MoreNavigator by inject()
    private val bottomNavHelper: HomePageStore by inject()
    private val foldersController: FolderNavigator by inject()
    private val animator by lazy { PaddingAnimator() }
    /**
     * Starts false and is changed only by addContainerPadding (set true) and
     * removeContainerPadding (set false); navState reports it.
     */
    private var paddingApplied = false

    private lateinit var navView: BottomNavigationView
    private lateinit var navController: NavController

    private val appInitViewModel: AppInitViewModel by viewModel()

    /**
     * The overlay is shown only when biometric login is available, and tapping its image hides it
     * again.
     */
    private fun setupViews() {
        findViewById<ImageView>(ViewIds.overlayImage).setOnClickListener {
            hideOverlay()
        }

        if (appInitViewModel.isBiometricLoginAvailable()) {
            showOverlay()
        }
    }

    /**
     * True hides the bottom nav and false shows it, matching the hideNav flag passed to
     * showActionBarMessage.
     */
    private fun applyNavVisibility(state: Boolean) {
        when (state) {
            true -> hideBottomNav()
            false -> showBottomNav()
        }
    }

    // Lets the action bar overlay the content; the container padding makes room for it.
    private fun lockOrientation() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
    }

    private fun showOverlay() {
        findViewById<View>(ViewIds.overlay).visibility = View.VISIBLE
    }

    private fun hideOverlay() {
        findViewById<View>(ViewIds.overlay).visibility = View.GONE
    }

    /**
     * Returns at once when there is no deep link data. With data, it opens the pending deep link
     * item if there is one. Otherwise it continues to home and navigates to the domain-mismatch
     * error screen, which needs navController to be assigned already.
     */
    private fun handleInitResult() {
        appInitViewModel.getDeepLinkData() ?: return
        if (appInitViewModel.hasPendingDeepLink()) {
            appInitViewModel.openDeepLinkItem()
        } else {
            appInitViewModel.continueToHome()
            navController.navigate(RecentlyViewedFragmentDirections.actionToDomainMismatchError())
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK drops this activity's whole task, so back cannot return to the
     * stale screen, and finish() ends this instance too.
     */
    private fun restartToLaunch() {
        val intent = Intent(applicationContext, LaunchActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    fun setOrientation(orientation: Int) {
        requestedOrientation = orientation
    }

    override fun onSupportNavigateUp() = navController.navigateUp()

    // The web view's host: the bar shows or hides keeping its back button, which is set on its own.
    override fun getActionBarState() =
        supportActionBar?.let { it.isShowing to (it.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0) }
    override fun showActionBar(shouldShow: Boolean, runAnimation: Boolean) = setToolbarVisible(shouldShow)
    override fun hideActionBar(isHidden: Boolean, runAnimation: Boolean) = setToolbarVisible(!isHidden)
    override fun showBackButton() = setBackButtonVisible(true)
    override fun hideBackButton() = setBackButtonVisible(false)

    /**
     * On each touch down outside the focused view's visible screen rectangle, focus is cleared;
     * super still receives every event. Example: a field at (0,200)-(1080,320) loses focus on a
     * tap at (500,1200). With no focused view, v?.clearFocus() does nothing.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            val outRect = Rect()
            v?.getGlobalVisibleRect(outRect)
            if (outRect.contains(ev.rawX.toInt(), ev.rawY.toInt()).not()) v?.clearFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun hideBottomNav() {
        findViewById<BottomNavigationView>(ViewIds.navView)?.visibility = View.GONE
    }

    override fun showActionBarMessage(
        message: String?,
        from: String?,
        hideNav: Boolean,
        canCancel: Boolean,
        canSwipeToCancel: Boolean
    ) {
        super.showActionBarMessage(message, from, hideNav, canCancel, canSwipeToCancel)
        applyNavVisibility(hideNav)
    }

    /**
     * When instant is true, duration 0 applies the padding change at once instead of over the
     * default 300 ms.
     */
    override fun updateNavBar(actionBarVisibility: Boolean, instant: Boolean) {
        if (actionBarVisibility) showActionBar() else hideActionBar()
        if (instant) {
            addContainerPadding(duration = 0L)
        } else {
            addContainerPadding()
        }
    }

    override fun getNavView(): View? = navView

    override fun getRootView(): View? = navView

    /**
     * First is the paddingApplied flag, second is whether fullscreen is enabled.
     */
    override val navState: Pair<Boolean, Boolean>
        get() = paddingApplied to isFullscreenEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        val currentPid = Process.myPid().toString()
        // A saved pid that differs from the current one means the saved state came from an earlier
        // process. A first launch has no bundle and skips this check.
        if (savedInstanceState != null &&
            currentPid != savedInstanceState.getString(getPidTag())
        ) {
            // super.onCreate must still be called or the framework throws. Passing null stops the
            // stale state, fragments included, from being restored.
            super.onCreate(null)
            restartToLaunch()
            return
        }
        // Window features must be requested before super.onCreate and setContentView add content,
        // or the request fails.
        lockOrientation()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_looker)

        navView = findViewById(R.id.nav_view)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val topLevelDestinations = setOf(
            R.id.navigation_recent,
            R.id.navigation_favorites,
            R.id.navigation_boards,
            R.id.navigation_more
        )
        // The four tab IDs count as top-level destinations, so none of them shows an Up arrow. No
        // openable (drawer) layout is attached.
        val appBarConfiguration = with(AppBarConfiguration.Builder(topLevelDestinations)) {

            setOpenableLayout(null)

            // When navigating up through this configuration finds nothing to go up to, the
            // fallback returns false.
            setFallbackOnNavigateUpListener { false }

            build()
        }
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        NavigationUI.setupActionBarWithNavController(this, navController)
        bottomNavHelper.setNavController(navController)
        moreNavigator.attach(navController, this)
        foldersController.setNavController(navController)
        // This call passes the four top-level IDs; the NavigationUI call above uses the default
        // configuration.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Each destination change hides the soft keyboard from whichever view has focus, if any.
        navController.addOnDestinationChangedListener { _, _, _ ->
            currentFocus?.run { CommonUtils.hideKeyboardFromView(this, this@LookerActivity) }
        }

        // The bottom nav is hidden while the keyboard is open and shown again when it closes.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (isOpen) {
                navView.visibility = View.GONE
            } else {
                navView.visibility = View.VISIBLE
            }
        }

        // Runs after navController is assigned, because the non-pending deep link branch navigates
        // with it.
        handleInitResult()
        setupViews()
        appInitViewModel.markNewUserDone(this)
    }

    /**
     * Undoes the onCreate wiring: the helpers drop the controller, any running padding animation
     * is cancelled and running transitions are cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        foldersController.clearNavController()
        bottomNavHelper.clear()
        animator.cancel()
        TransitionCleaner.clearRunningTransitions(this)
    }

    /**
     * The pid stored here is the value onCreate compares against on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val currentPid = Process.myPid().toString()
        outState.putString(getPidTag(), currentPid)
    }

    override fun showBottomNav() {
        findViewById<BottomNavigationView>(ViewIds.navView)?.visibility = View.VISIBLE
    }

    /**
     * Same pattern as updateNavBar, but it calls removeContainerPadding.
     */
    override fun updateContainerPadding(actionBarVisibility: Boolean, instant: Boolean) {
        if (actionBarVisibility) showActionBar() else hideActionBar()
        if (instant) {
            removeContainerPadding(duration = 0L)
        } else {
            removeContainerPadding()
        }
    }

    /**
     * Runs only while paddingApplied is true. It animates the container's top padding from its
     * current value to the action bar height, then clears the flag.
     */
    fun removeContainerPadding(duration: Long = 300L) {
        if (paddingApplied) {
            animator.animatePadding(
                view = findViewById<ConstraintLayout>(ViewIds.container),
                type = PaddingType.TOP,
                end = supportActionBar!!.height,
                animationDuration = duration,
                start = findViewById<ConstraintLayout>(ViewIds.container).paddingTop
            )
            paddingApplied = false
        }
    }

    /**
     * Runs only while paddingApplied is false. It animates the top padding from its current value
     * down to 0, then sets the flag, so a second call before a remove does nothing.
     */
    fun addContainerPadding(duration: Long = 300L) {
        if (!paddingApplied) {
            animator.animatePadding(
                view = findViewById<ConstraintLayout>(ViewIds.container),
                type = PaddingType.TOP,
                end = 0,
                animationDuration = duration,
                start = findViewById<ConstraintLayout>(ViewIds.container).paddingTop
            )
            paddingApplied = true
        }
    }

}
