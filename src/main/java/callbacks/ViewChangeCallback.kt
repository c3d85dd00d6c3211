/*
 * Declares only signatures, so what each call does rests with the implementing activity. Many
 * overlap in what they name (toolbar, navigation and back-button visibility), and the toolbar
 * setters differ mainly in which flags they take.
 */
package callbacks

/**
 * What a fragment asks of the activity it is attached to: the action bar's title, up button and
 * visibility, and the bottom navigation's visibility.
 */
interface ViewChangeCallback {
    fun recreateActivity()
    fun setBottomBarVisible(show: Boolean)
    fun setHasFab(hasFab: Boolean)
    fun setKeyboardVisible(visible: Boolean)
    fun showActionBarMessage(resid: String?, drawable: String?, showIcon: Boolean, topMargin: Boolean, isLoading: Boolean)
    fun setVisible(visible: Boolean)
    /**
     * Called with no argument, hideBottomNavigation is false.
     */
    fun onViewChanged(hideBottomNavigation: Boolean = false)
    fun onLocaleChanged()
    fun onSearchFocusChanged(hasFocus: Boolean)
    fun setToolbarVisible(visible: Boolean)
    fun changeToolbarVisibility(show: Boolean)
    fun setHeaderVisible(visible: Boolean)
    fun setNavigationVisible(visible: Boolean)
    fun setNavVisible(visible: Boolean)
    fun changeBottomNavigationVisibility(show: Boolean)
    fun setBackEnabled(enabled: Boolean)
    fun setBackButtonVisible(show: Boolean)
    fun setUpButtonVisible(visible: Boolean)
    fun setSearchEnabled(enabled: Boolean)
    fun setSearchVisible(visible: Boolean)
    fun setActionsVisible(visible: Boolean)
    /**
     * Default arguments on interface methods apply to calls made through this interface, and
     * overriding methods cannot redeclare them; here setToolbar(title) means no close text and no
     * back button.
     */
    fun setToolbar(title: String?, closeText: String? = null, showBackButton: Boolean = false)
    fun setToolbarTitle(
        title: String?, showActionBar: Boolean = true, showBackButton: Boolean = false,
        showCloseButton: Boolean = false, isToolbarVisible: Boolean = true
    )
    fun updateToolbar(title: String?, showBackButton: Boolean = false, hideBottomNavigation: Boolean = false)
    /**
     * showBack defaults to the backButtonVisible value passed, so setupToolbar("Home", true) also
     * sets showBack to true.
     */
    fun setupToolbar(
        toolbarText: String?, backButtonVisible: Boolean = false, showBack: Boolean = backButtonVisible,
        showSearch: Boolean = false
    )
    fun provideToolbarDefaults(title: String?)
    fun setToolbarItems(title: String?, showNavigation: Boolean = false, isTopLevel: Boolean = false)
    fun setToolbarState(title: String?, showLogo: Boolean = false, showBackButton: Boolean = false)
    fun showInfoSheet(title: String?, closeText: String?, showClose: Boolean)
}
