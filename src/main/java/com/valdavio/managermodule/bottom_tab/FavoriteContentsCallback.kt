/*
 * Listener passed to refreshFavoriteContents to receive favorite containers.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.managermodule.model.LookerItemContainer

interface FavoriteContentsCallback {
    fun onFavoritesLoaded(favorites: List<LookerItemContainer>)
}
