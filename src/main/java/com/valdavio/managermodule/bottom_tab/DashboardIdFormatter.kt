/*
 * Maps a LookerItemContainer to its itemId as text, for CharSequence-returning callers.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.managermodule.model.LookerItemContainer

private object DashboardIdFormatter : (LookerItemContainer) -> CharSequence {
    override fun invoke(it: LookerItemContainer) = it.itemId.toString()
}
