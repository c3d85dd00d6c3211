package actionbar

/**
 * Told when the user taps the action bar.
 */
interface ActionBarListener {
    fun onActionBarClick()
}
