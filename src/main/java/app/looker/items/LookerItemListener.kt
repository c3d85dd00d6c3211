package app.looker.items

import com.valdavio.managermodule.model.LookerItemContainer

/**
 * Callbacks for item interactions; only remove and restore also pass the position involved.
 */
interface LookerItemListener {
    fun onItemClicked(itemContainer: LookerItemContainer)
    fun onCopyLink(itemContainer: LookerItemContainer)
    fun onShare(itemContainer: LookerItemContainer)
    fun onOpenItem(itemContainer: LookerItemContainer)
    fun onRemoveItem(itemContainer: LookerItemContainer, position: Int)
    fun onRestoreItem(itemContainer: LookerItemContainer, position: Int)
}
