package callbacks

/**
 * An activity whose action bar and back button a web page may show or hide.
 */
interface ActionBarHost {
    fun getActionBarState(): Pair<Boolean, Boolean>?
    fun showActionBar(shouldShow: Boolean, runAnimation: Boolean)
    fun hideActionBar(isHidden: Boolean, runAnimation: Boolean)
    fun showBackButton()
    fun hideBackButton()
}
