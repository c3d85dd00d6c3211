/*
 * Callback through which a change of sort order is reported as a SortState.
 */
package com.valdavio.droid.flows.main.folders.views

import com.valdavio.managermodule.model.SortState

interface SortStateListener {
    fun onSortStateChanged(state: SortState)
}
