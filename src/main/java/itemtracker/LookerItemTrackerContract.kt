package itemtracker

import com.valdavio.managermodule.model.LookerItemContainer

/**
 * Reports what the user does with an item.
 */
interface LookerItemTrackerContract {
    fun trackFavoriteAdded(item: LookerItemContainer)
    fun trackFavoriteRemoved(item: LookerItemContainer)
    fun trackItemOpened(lookerItemContainer: LookerItemContainer)
}
