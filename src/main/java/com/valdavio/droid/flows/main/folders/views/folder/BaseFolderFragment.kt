/*
 * Base for the folder list fragments: subclasses supply the adapter told about sort changes and
 * the SortCallbacks that hold the sort state, while Koin provides the FoldersViewModel lazily.
 */
package com.valdavio.droid.flows.main.folders.views.folder

import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.folders.FoldersViewModel
import com.valdavio.droid.flows.main.folders.views.FolderListAdapter2
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFolderFragment : BaseListFragment() {
    abstract fun getSortChangeListener(): FolderListAdapter2?
    abstract fun getSortCallbacks(): SortCallbacks?
    val viewModel: FoldersViewModel by viewModel()
}
