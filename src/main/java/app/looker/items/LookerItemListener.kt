package app.looker.items

import com.valdavio.managermodule.model.LookerItemContainer

/**
 * Callbacks for item interactions; only move and remove also pass the position involved.
 */
interface LookerItemListener {
    fun onItemClicked(itemContainer: LookerItemContainer)
    fun onItemLongClicked(itemContainer: LookerItemContainer)
    fun onItemSelected(itemContainer: LookerItemContainer)
    fun onItemDeselected(itemContainer: LookerItemContainer)
    fun onItemMoved(itemContainer: LookerItemContainer, position: Int)
    fun onItemRemoved(itemContainer: LookerItemContainer, position: Int)
}
