/*
 * A base activity that manages the action bar and a network-status bar pinned to the top of the
 * content view for its screens. onCreate first builds that bar inside the content view and then
 * starts observing connection status, so the bar already exists when the first status arrives. The
 * many ViewChangeCallback overrides all funnel into a few helpers: setTitle, setToolbarVisible,
 * setBottomBarVisible and setBackButtonVisible. The recorded bottomBarVisible flag is passed to
 * the network bar with each status update. buildActionBarMessage replaces the title with a custom
 * TextView whose clicks go to the registered ActionBarListener.
 */
package com.valdavio.common.base

import analytics.RemoteLogger
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.preferences.PreferenceStore
import app.snackbar.CustomBottomBar
import com.valdavio.common.utils.CommonUtils
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import resources.ColorResources
import resources.DimenResources
import resources.DrawableRes
import resources.FontResources
import actionbar.ActionBarListener
import callbacks.ViewChangeCallback
import app.eventbus.EventBusHolder

open class BaseActivity : AppCompatActivity(), ViewChangeCallback {

    /**
     * Koin's inject() is lazy, so the logger is resolved on first use, such as the first back
     * press.
     */
    protected val analytics: RemoteLogger by inject()
    private val networkChecker: PreferenceStore by inject()

    /**
     * Assigned only in setupNetworkSnackbar during onCreate, so calling hideNetworkSnackbar or
     * refreshNetworkSnackbar before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var networkSnackbar: CustomBottomBar

    private var fullscreenEnabled = false
    /**
     * While this is false, the connection observer drops every status update. hideNetworkSnackbar
     * clears it and refreshNetworkSnackbar sets it again.
     */
    private var  networkSnackbarEnabled = true

    private val pidTag = "PID"

    /**
     * Only recorded here; the network bar sees a new value only with its next updateVisibility
     * call.
     */
    private var bottomBarVisible = false
    private var actionBarListener: ActionBarListener? = null
    /**
     * Chooses the right margin of the custom action bar message.
     */
    private var hasFab = false

    override fun onBackPressed() {
        super.onBackPressed()
        analytics.logEvent("back_button")
    }

    @SuppressLint("RestrictedApi")
    fun showActionBar(withUpIndicator: Boolean = false) {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(withUpIndicator)
            show()
        }
    }

    @SuppressLint("RestrictedApi")
    fun hideActionBar(withUpIndicator: Boolean = false) {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(withUpIndicator)
            hide()
        }
    }

    override fun recreateActivity() = recreate()

    override fun setBottomBarVisible(show: Boolean) {
        bottomBarVisible = show
    }

    override fun setHasFab(hasFab: Boolean) {
        this.hasFab = hasFab
    }

    override fun setKeyboardVisible(visible: Boolean) {
    }

    /**
     * A null title clears the text. Every call shows the action bar again, so callers that want it
     * hidden must hide it afterwards, as setToolbarTitle does.
     */
    private fun setTitle(title: String?, backButton: Boolean) {
        supportActionBar?.title = title
        // The landing turns the title off; a screen that sets one shows it again.
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(backButton)
        setToolbarVisible(true)
    }

    // A screen that shows no bottom navigation says so; the action bar stays as the screen set it.
    override fun onViewChanged(hideBottomNavigation: Boolean) = setBottomBarVisible(!hideBottomNavigation)
    override fun onLocaleChanged() = recreateActivity()
    override fun onSearchFocusChanged(hasFocus: Boolean) = setBottomBarVisible(!hasFocus)
    override fun setToolbarVisible(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }
    override fun changeToolbarVisibility(show: Boolean) = setToolbarVisible(show)
    override fun setHeaderVisible(visible: Boolean) = setToolbarVisible(visible)
    override fun setNavigationVisible(visible: Boolean) = setBottomBarVisible(visible)
    override fun setNavVisible(visible: Boolean) = setBottomBarVisible(visible)
    override fun changeBottomNavigationVisibility(show: Boolean) = setBottomBarVisible(show)
    override fun setBackEnabled(enabled: Boolean) = setBackButtonVisible(enabled)
    override fun setBackButtonVisible(show: Boolean) { supportActionBar?.setDisplayHomeAsUpEnabled(show) }
    override fun setUpButtonVisible(visible: Boolean) = setBackButtonVisible(visible)
    // The action bar here holds no search field or action items; the fragments keep their own.
    override fun setSearchEnabled(enabled: Boolean) {}
    override fun setSearchVisible(visible: Boolean) {}
    override fun setActionsVisible(visible: Boolean) {}
    override fun setToolbar(title: String?, closeText: String?, showBackButton: Boolean) = setTitle(title, showBackButton)
    override fun setToolbarTitle(
        title: String?, showActionBar: Boolean, showBackButton: Boolean, showCloseButton: Boolean, isToolbarVisible: Boolean
    ) {
        // The close button reuses the up indicator. For example, with showActionBar true and
        // isToolbarVisible false, setTitle shows the bar and the next line hides it again.
        setTitle(title, showBackButton || showCloseButton)
        setToolbarVisible(showActionBar && isToolbarVisible)
    }
    override fun updateToolbar(title: String?, showBackButton: Boolean, hideBottomNavigation: Boolean) {
        setTitle(title, showBackButton)
        // This only ever hides the bottom bar; passing false leaves the recorded state unchanged.
        if (hideBottomNavigation) setBottomBarVisible(false)
    }
    override fun setupToolbar(toolbarText: String?, backButtonVisible: Boolean, showBack: Boolean, showSearch: Boolean) =
        setTitle(toolbarText, showBack)
    override fun provideToolbarDefaults(title: String?) = setTitle(title, false)
    /**
     * With showNavigation true and isTopLevel true, no back arrow is shown; it appears only on
     * screens below the top level.
     */
    override fun setToolbarItems(title: String?, showNavigation: Boolean, isTopLevel: Boolean) =
        setTitle(title, showNavigation && !isTopLevel)
    override fun setToolbarState(title: String?, showLogo: Boolean, showBackButton: Boolean) = setTitle(title, showBackButton)
    override fun showInfoSheet(title: String?, closeText: String?, showClose: Boolean) = setTitle(title, showClose)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the observer set up next writes to networkSnackbar, which must
        // already be assigned.
        setupNetworkSnackbar()
        observeNetworkState()
    }

    private fun observeNetworkState() {
        // The activity is the lifecycle owner, so the subscription is tied to this activity's
        // lifecycle.
        EventBusHolder.networkManager.connectionStatus().observe(this) {
            if (isNetworkSnackbarEnabled()) {
                networkSnackbar.updateVisibility(it, bottomBarVisible)
            }
        }
    }

    private fun setupNetworkSnackbar() {
        networkSnackbar = with(CustomBottomBar) {
            // The bar is attached to the window's content view.
            create(findViewById<View>(android.R.id.content) as ViewGroup)
        }

        // The cast requires the bar's view to have FrameLayout layout params. Clearing the margins
        // and setting TOP gravity pins it flush to the top edge, and reassigning the params
        // applies the change.
        with(networkSnackbar.view.layoutParams as FrameLayout.LayoutParams) {
            setMargins(0, 0, 0, 0)
            gravity = Gravity.TOP
            networkSnackbar.view.layoutParams = this
        }
    }


    fun hideNetworkSnackbar() {
        networkSnackbar.hideLayout()
        networkSnackbarEnabled = false
    }

    fun refreshNetworkSnackbar() {
        // This only pushes the disconnected state. When connected, the bar is left as it is until
        // the observer's next update.
        if (!EventBusHolder.networkManager.isConnected(this)) {
            networkSnackbar.updateVisibility(false, bottomBarVisible)
        }
        networkSnackbarEnabled = true
    }


    fun setActionBarListener(listener: ActionBarListener) {
        actionBarListener = listener
    }

    fun isFullscreenEnabled() = fullscreenEnabled

    override fun showActionBarMessage(
        resid: String?, drawable: String?,
        showIcon: Boolean, topMargin: Boolean, isLoading: Boolean
    ) = buildActionBarMessage(resid, topMargin, isLoading, drawable)

    fun getPidTag() = pidTag

    /**
     * Any touch while a view holds focus hides the soft keyboard first, and the event is still
     * dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        currentFocus?.let {
            CommonUtils.instance.hideKeyboardFromView(it, this@BaseActivity)
            setKeyboardVisible(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun isNetworkSnackbarEnabled() = networkSnackbarEnabled

    /**
     * Build action bar message
     *
     * @param message     text message
     */
    private fun buildActionBarMessage(
        message: String?,
        topMargin: Boolean,
        isLoading: Boolean,
        iconSrc: String?
    ) {
        // The text color is set twice; the black color at the end of this block replaces the
        // resource color set here.
        val myTitle = TextView(this@BaseActivity)
                .apply {
                    setTextColor(resources.getColor(ColorResources.actionBarText, null))
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(DimenResources.actionBarTextSize)
                    )
                    ellipsize = TextUtils.TruncateAt.END
                    setSingleLine()
                    setHorizontallyScrolling(true)
                    typeface = ResourcesCompat.getFont(
                        this@BaseActivity,
                        FontResources.regular
                    )
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.layoutParams = layoutParams
                    // The right margins are in pixels and apply only when topMargin is true: 120
                    // with a FAB and 210 without.
                    if (topMargin) {
                        if (hasFab) {
                            layoutParams.setMargins(0, 0, 120, 0)
                        } else {
                            layoutParams.setMargins(0, 0, 210, 0)
                        }
                    }
                    gravity = Gravity.CENTER
                    text = message
                    setOnClickListener {
                        actionBarListener?.onActionBarClick()
                    }
                    setTextColor(ContextCompat.getColor(this@BaseActivity, android.R.color.black))
                }

        // display option 16: show the custom view
        supportActionBar?.setDisplayOptions(16)
        supportActionBar?.setCustomView(myTitle)

        // Only whether the string is empty matters. Null or "" selects iconOnly, and any other
        // value selects iconWithText.
        if (iconSrc != null && iconSrc.isNotEmpty()) {
            supportActionBar?.setIcon(DrawableRes.iconWithText)
        } else {
            supportActionBar?.setIcon(DrawableRes.iconOnly)
        }

        // The home area is shown only in the topMargin layout.
        if (!topMargin) {
            supportActionBar?.setDisplayShowHomeEnabled(false)
        } else {
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        // Both branches pass no argument, so the up arrow is cleared. When loading, the whole
        // action bar, including the message just built, is hidden.
        if (isLoading) {
            hideActionBar()
        } else {
            showActionBar()
        }
    }

}
