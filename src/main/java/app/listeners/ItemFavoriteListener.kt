/*
 * Callbacks for item actions: favorite toggles take the generic item with a flag defaulting to
 * true, and the rest take a LookerItemContainer.
 */
package app.listeners

import com.valdavio.managermodule.model.LookerItemContainer

interface ItemFavoriteListener<T> {
    fun onItemFavorite(item: T, favorite: Boolean = true)
    fun onItemUnFavorite(item: T, favorite: Boolean = true)
    fun onItemCopyLink(item: LookerItemContainer)
    fun onItemShare(item: LookerItemContainer)
    fun onItemOpen(item: LookerItemContainer)
    fun onItemInfo(item: LookerItemContainer)
}
