/*
 * Shows folder names in a RecyclerView and hands a tapped folder to the FolderClickListener.
 * setFolders replaces the visible list, dropping folders with blank names. The sort methods never
 * reorder rows themselves; they only record the new SortState and report it to the
 * SortStateListener.
 */
package com.valdavio.droid.flows.main.folders.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.looker.R
import com.valdavio.droid.flows.main.folders.views.folder.SortCallbacks
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.Folder

/**
 * Show list of folders.
 */
class FolderListAdapter (
    private val clickListener: listeners.FolderClickListener,
    private val sortStateListener: SortStateListener
) : RecyclerView.Adapter<FolderListAdapter.FolderViewHolder>(), SortCallbacks {

    /**
     * Changes only through sortAscending or sortDescending, each of which reports the new value to
     * sortStateListener.
     */
    override var sortState: SortState = SortState.SORT_NAME_ASCENDING

    private val folders = mutableListOf<Folder>()
    private val filteredFolders = mutableListOf<Folder>()

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // Binds from filteredFolders, the same list getItemCount counts.
        val folder = filteredFolders[position]
        holder.titleView.text = folder.name
        holder.bind(folder, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.root_folder_layout, parent, false)
        return FolderViewHolder(view)
    }

    override fun sortAscending() {
        sortState = SortState.SORT_NAME_ASCENDING
        sortStateListener.onSortStateChanged(sortState)
    }

    override fun sortDescending() {
        sortState = SortState.SORT_NAME_DESCENDING
        sortStateListener.onSortStateChanged(sortState)
    }

    /**
     * Empties both lists and redraws, leaving zero rows.
     */
    override fun clear() {
        folders.clear()
        filteredFolders.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredFolders.size
    }

    /**
     * Both lists are emptied first, so each call replaces the rows rather than appending to them,
     * and a name of only whitespace counts as blank. Example: names "A", "", " ", "B" leave two
     * rows, A then B, in input order.
     */
    fun setFolders(folders: List<Folder>) {
        this.folders.clear()
        filteredFolders.clear()
        this.filteredFolders.addAll(
            folders.filterNot { it.name.isBlank() }
        )
        notifyDataSetChanged()
    }

    inner class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = itemView.findViewById(R.id.folder_title)

        /**
         * setOnClickListener replaces the earlier listener, so a recycled row reports the folder
         * it currently shows.
         */
        fun bind(space: Folder, clickListener: listeners.FolderClickListener) {
            itemView.setOnClickListener {
                clickListener.onFolderClick(space)
            }
        }
    }
}
