package navigation

import com.valdavio.managermodule.model.LookerItemContainer

/**
 * The item moves of the favorites tab: onContainerEdited opens the item, onContainerRemoved shows
 * its information.
 */
interface BottomTabFlowCoordinatorContract {
    fun onContainerEdited(itemContainer: LookerItemContainer)
    fun onContainerRemoved(itemContainer: LookerItemContainer)
}
