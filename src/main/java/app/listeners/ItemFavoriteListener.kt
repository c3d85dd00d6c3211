package app.listeners

import com.valdavio.managermodule.model.LookerItemContainer

/**
 * T is used only by the favorite callbacks; the other events always receive a LookerItemContainer.
 */
interface ItemFavoriteListener<T> {
    fun onItemFavorite(item: T, favorite: Boolean = true)
    fun onItemUnFavorite(item: T, favorite: Boolean = true)
    fun onItemDeleted(item: LookerItemContainer)
    fun onItemMoved(item: LookerItemContainer)
    fun onItemRenamed(item: LookerItemContainer)
    fun onItemSelected(item: LookerItemContainer)
}
