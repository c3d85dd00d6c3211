package navigation

import com.valdavio.managermodule.model.LookerItemContainer

/**
 * The item moves of the favorites tab: onContainerOpened opens the item, onContainerInfo shows
 * its information.
 */
interface BottomTabFlowCoordinatorContract {
    fun onContainerOpened(itemContainer: LookerItemContainer)
    fun onContainerInfo(itemContainer: LookerItemContainer)
}
