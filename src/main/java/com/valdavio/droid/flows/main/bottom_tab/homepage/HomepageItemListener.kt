package com.valdavio.droid.flows.main.bottom_tab.homepage

/**
 * Row callbacks; the adapter uses it with T as BoardItem.
 */
interface HomepageItemListener<T> {
    fun onItemFavorite(item: T, addFavorites: Boolean = true)
    fun onItemUnfavorite(item: T, addFavorites: Boolean = true)
    fun onItemCopyLink(item: T)
    fun onItemClick(item: T)
    fun onItemShare(item: T)
    fun onItemInfo(item: T)
}
