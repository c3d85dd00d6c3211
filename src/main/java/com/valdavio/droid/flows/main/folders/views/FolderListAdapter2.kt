/*
 * Shows folders in a RecyclerView, each row with the folder's name and a creator line found by
 * matching creator_id against a separately supplied user list. setFolders and setUsers replace
 * their lists and redraw every row. The sort methods reorder filteredItems in place and record the
 * order in sortState, so reapplySort can repeat it after new folders arrive. A tap on a row passes
 * that row's folder to the clickListener.
 */
package com.valdavio.droid.flows.main.folders.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.looker.R
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User
import java.util.Locale
import kotlin.comparisons.compareValues
import listeners.FolderClickListener

/**
 * Adapter for the list of items in folders
 */
class FolderListAdapter2(private val clickListener: FolderClickListener) :
    RecyclerView.Adapter<FolderListAdapter2.FolderViewHolder>() {
    inner class FolderViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = itemView.findViewById(R.id.folder_title)
        val subtitleView: TextView = itemView.findViewById(R.id.folder_subtitle)

        /**
         * The click listener is replaced on every bind, so a recycled holder reports the folder it
         * now shows.
         */
        fun bind(space: Folder, clickListener: FolderClickListener) {
            root.setOnClickListener {
                clickListener.onFolderClick(space)
            }
        }
    }

    /**
     * Starts as name ascending, but nothing is sorted until a sort method or reapplySort runs.
     */
    private var sortState = SortState.SORT_NAME_ASCENDING
    private val folders = ArrayList<Folder>()
    private val users = ArrayList<User>()
    /**
     * Backs every adapter position. setFolders fills it in the order given, and only the sort
     * methods reorder it.
     */
    private val filteredItems = ArrayList<Folder>()

    /**
     * Scans the users in order and returns the display_name of the first user whose id equals
     * folder.creator_id. For example, creator_id 7 with users 3 and 5 gives an empty string. A
     * null display_name also gives an empty string.
     */
    private fun getCreatorName(folder: Folder): String {
        users.forEach {
            if (it.id == folder.creator_id) {
                return it.display_name ?: ""
            }
        }
        return ""
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = filteredItems[position]
        val creatorName = getCreatorName(folder)

        holder.bind(folder, this@FolderListAdapter2.clickListener)

        holder.titleView.text = folder.name
        holder.subtitleView.run {
            // Made visible on every bind, so the creator line shows even when the name is empty.
            visibility = View.VISIBLE
            text = holder.root.context.getString(R.string.created_by_info, creatorName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.root_folder_layout, parent, false).let {
                FolderViewHolder(it)
            }
    }

    /**
     * Call this after setFolders, which keeps the incoming order. SortState values other than the
     * two name orders leave the list unchanged.
     */
    fun reapplySort() {
        when (sortState) {
            SortState.SORT_NAME_ASCENDING -> sortByNameAscending()
            SortState.SORT_NAME_DESCENDING -> sortByNameDescending()
            else -> {
                /* no-op */
            }
        }
    }

    fun setFolders(spaces: ArrayList<Folder>) {
        folders.clear()
        filteredItems.clear()

        folders.addAll(spaces)
        filteredItems.addAll(spaces)
        notifyDataSetChanged()
    }

    fun setUsers(users: Array<User>) {
        this.users.clear()
        this.users.addAll(users)
        this.notifyDataSetChanged()
    }

    fun sortByNameAscending() {
        sortState = SortState.SORT_NAME_ASCENDING
        // With zero or one folder the sort is skipped, but the views are still redrawn.
        if (filteredItems.size > 1) filteredItems.sortWith(FolderNameAscendingComparator())
        notifyDataSetChanged()
    }

    fun sortByNameDescending() {
        sortState = SortState.SORT_NAME_DESCENDING
        if (filteredItems.size > 1) filteredItems.sortWith(FolderNameDescendingComparator())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * Names are lowercased in the default locale, so case is ignored: "Beta" and "alpha" compare
     * as "beta" and "alpha", which puts alpha first. A null name throws when two or more folders
     * are sorted.
     */
    private class FolderNameAscendingComparator : Comparator<Folder> {
        override fun compare(o1: Folder, o2: Folder): Int {
            return compareValues(
                o1.name!!.lowercase(Locale.getDefault()),
                o2.name!!.lowercase(Locale.getDefault())
            )
        }
    }

    /**
     * The arguments are swapped relative to the ascending comparator, which reverses the order.
     * Equal names still compare as 0.
     */
    private class FolderNameDescendingComparator : Comparator<Folder> {
        override fun compare(o1: Folder, o2: Folder): Int {
            return compareValues(
                o2.name!!.lowercase(Locale.getDefault()),
                o1.name!!.lowercase(Locale.getDefault())
            )
        }
    }
}
