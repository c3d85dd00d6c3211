/*
 * Pairs a LookerItemContainer with a mutable favorite flag that may be null.
 */
package com.valdavio.droid.flows.main.bottom_tab.recently_viewed

import com.valdavio.managermodule.model.LookerItemContainer

data class LookerItem(
    val itemContainer: LookerItemContainer,
    var isFavorited: Boolean?
)
