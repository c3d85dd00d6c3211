package com.valdavio.droid.flows.main.folders.views.folder

import com.valdavio.managermodule.model.SortState

/**
 * The shown caller records the new state through setSortState right after sortAscending or
 * sortDescending.
 */
interface SortCallbacks {
    fun setSortState(state: SortState)
    fun getSortState(): SortState
    fun sortAscending()
    fun sortDescending()
    fun clear()
}
