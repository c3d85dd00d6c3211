/*
 * Contract for refreshing, creating, deleting and listing favorites as LookerItemContainer items;
 * refresh, create and delete are suspend calls, and a refresh can hand the loaded list to an
 * optional callback.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.ContentFavorite

interface ContentFavoriteManager {
    suspend fun refreshFavoriteContents(forceRefresh: Boolean,
        callback: FavoriteContentsCallback? = null)
    suspend fun createFavorite(container: LookerItemContainer) : ContentFavorite?
    suspend fun deleteFavorite(container: LookerItemContainer) : ContentFavorite?
    fun getFavoriteContents(): List<LookerItemContainer>
    fun isFavoriteSupported(): Boolean
}
