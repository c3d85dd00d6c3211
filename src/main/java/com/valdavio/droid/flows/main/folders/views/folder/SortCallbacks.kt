package com.valdavio.droid.flows.main.folders.views.folder

import com.valdavio.managermodule.model.SortState

/**
 * The shown caller records the new state in sortState right after sortAscending or
 * sortDescending.
 */
interface SortCallbacks {
    var sortState: SortState
    fun sortAscending()
    fun sortDescending()
    fun clear()
}
