/*
 * Backs a RecyclerView of favorite items with two lists: every item loaded through setItems or
 * addItem, and the visible subset that adapter positions index into. setItems must run before any
 * row binds, because it stores the Context that onBindViewHolder reads. filter rebuilds the
 * visible list from the full list and then calls applySort, which orders the rows and refreshes
 * the view. Each row shows a title, a creator line and a thumbnail fetched through
 * ImageSetterManager, and taps plus more-options actions are forwarded to the LookerItemListener.
 */
package com.valdavio.droid.flows.main.bottom_tab.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import app.looker.items.LookerItemListener
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener

import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.svg.ImageSetterManager
import com.valdavio.sdk.LookWithDashboards

import logging.AppLog

import java.lang.ref.WeakReference
import java.util.Locale

import views.ViewIds

class FavoritesAdapter(
    private val fragmentManager: FragmentManager,
    private val serverUrl: String?,
    val listener: LookerItemListener
) : RecyclerView.Adapter<FavoritesAdapter.ItemViewHolder>() {

    /**
     * allItems keeps every loaded item so filter can rebuild visibleItems from it, while
     * visibleItems holds only what is on screen.
     */
    private val allItems: MutableList<LookerItemContainer> = mutableListOf()
    private var visibleItems: MutableList<LookerItemContainer> = mutableListOf()
    /**
     * applySort reads this; any value other than the two name orders leaves the visible order as
     * it is.
     */
    var sortState: SortState = SortState.SORT_NAME_ASCENDING

    // Initialized in setItems
    private lateinit var context: Context

    /**
     * The same index is used in both lists, so it names the same slot only while visibleItems
     * still mirrors allItems up to that point; an index past either list's size throws
     * IndexOutOfBoundsException.
     */
    fun addItem(item: LookerItemContainer, index: Int) {
        allItems.add(index, item)
        visibleItems.add(index, item)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_dashboard_look, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Reads the lateinit context, so binding before setItems throws
     * UninitializedPropertyAccessException.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = visibleItems[position]
        holder.titleView.text = item.mainTitle

        // A null creator leaves only the localized label.
        holder.descriptionView.text = context.getString(R.string.created_by) + (item.createdBy ?: "")

        // The tap opens the item only when canShow is true; otherwise it just writes a log line.
        holder.containerLayout?.setOnClickListener {
            if(item.canShow!!){
            listener.onOpenItem(item)}else{
                AppLog.log("Item ${item.mainDescription} canShow is false")
            }
        }

        // With no server URL no thumbnail is requested and the spinner is hidden.
        if (serverUrl == null) {
            holder.itemView.findViewById<ProgressBar>(ViewIds.dashboard_look_progress).visibility = View.INVISIBLE
        } else {
            // Dashboards and looks that carry dashboards are fetched with the "dashboard" type and
            // everything else with "look"; the views are passed as WeakReferences so the request
            // does not keep them alive.
            if (item.isDashboard() || (item.itemObject is LookWithDashboards)) {
                ImageSetterManager.loadImage(
                    serverUrl,
                    "dashboard",
                    item.itemId.toString(),
                    WeakReference(holder.itemView.findViewById<ImageView>(ViewIds.dashboard_look_image)),
                    ImageSetterManager.createProgressListener(
                        WeakReference(holder.itemView.findViewById<ProgressBar>(ViewIds.dashboard_look_progress))
                    )
                )

            } else {
                ImageSetterManager.loadImage(
                    serverUrl,
                    "look",
                    item.itemId.toString(),
                    WeakReference(holder.itemView.findViewById<ImageView>(ViewIds.dashboard_look_image)),
                    ImageSetterManager.createProgressListener(
                        WeakReference(holder.itemView.findViewById<ProgressBar>(ViewIds.dashboard_look_progress))
                    )
                )
            }
        }

        // Each press builds a new bottom sheet whose callbacks capture the item bound to this row.
        holder.itemView.findViewById<ImageView>(ViewIds.more_options_button).setOnClickListener {
            val bottomSheet = MoreOptionsBottomSheet(
                true,
                object : MoreOptionsListener {
                    override fun share() {
                        listener.onShare(item)
                    }

                    override fun openInfo() {
                        listener.onItemClicked(item)
                    }

                    override fun addToFavorites(b: Boolean?) {}

                    // Drops the item from both lists, then reports the position captured when this
                    // row was bound.
                    override fun removeFromFavorites(b: Boolean?) {
                        removeItem(item)
                        listener.onRemoveItem(item, position)
                    }

                    override fun copyLink() {
                        listener.onCopyLink(item)
                    }
                }
            )
            bottomSheet.show(fragmentManager, bottomSheet.tag)
        }
    }

    /**
     * The Long id is the hash of contentMetaDataId, so items with equal ids map to the same value.
     */
    override fun getItemId(position: Int): Long {
        return visibleItems.get(position).contentMetaDataId.hashCode().toLong()
    }

    override fun getItemCount(): Int = visibleItems.size

    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val containerLayout: ConstraintLayout? = view.findViewById(ViewIds.dashboard_look_layout)
        val titleView: TextView = view.findViewById(ViewIds.dashboard_look_title)
        val descriptionView: TextView = view.findViewById(ViewIds.dashboard_look_description)
    }

    /**
     * Clears the thumbnail so a reused holder does not briefly show the previous row's image.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        ImageSetterManager.clearImage(WeakReference(holder.itemView.findViewById<ImageView>(ViewIds.dashboard_look_image)))
        super.onViewRecycled(holder)
    }

    /**
     * Removes the first equal element from each list; if the item is absent, the lists stay the
     * same but the view is still refreshed.
     */
    fun removeItem(lookerItemContainer: LookerItemContainer) {
        visibleItems.remove(lookerItemContainer)
        allItems.remove(lookerItemContainer)
        notifyDataSetChanged()
    }

    fun applySort() {
        when(sortState) {
            SortState.SORT_NAME_ASCENDING -> sortAscending()
            SortState.SORT_NAME_DESCENDING -> sortDescending()
            else -> {}
        }
    }

    /**
     * Replaces both lists with the same contents, which discards any earlier filter; it does not
     * refresh the view itself.
     */
    fun setItems(list: List<LookerItemContainer>, context: Context) {
        allItems.clear()
        visibleItems.clear()
        allItems.addAll(list)
        visibleItems.addAll(list)
        this.context = context
    }

    fun filter(query: String?) {
        // A null query becomes "", which every title contains, so all items pass.
        val query = query?.lowercase(Locale.getDefault()) ?: ""
        visibleItems.clear()
        for (item in allItems) {
            val title = item.mainTitle!!.lowercase(Locale.getDefault())
            val description = item.createdBy?.lowercase(Locale.getDefault()) ?: ""
            // Matching is a case-insensitive substring test on the title or creator: query "Rev"
            // matches the title "Q3 revenue".
            if (title.contains(query) || description.contains(query)) {
                visibleItems.add(item)
            }
        }
        // applySort is what orders the rows and refreshes the view after filtering.
        applySort()
    }

    /**
     * Sort items alphabetically by name.
     */
    fun sortAscending() {
        // Lists of zero or one item skip sorting but are still refreshed.
        if (visibleItems.size > 1) {
            // Keys are lowercased, so "alpha" sorts before "Beta" instead of after it.
            visibleItems.sortBy { it.mainTitle!!.lowercase(Locale.getDefault()) }
        }
        notifyDataSetChanged()
    }

    /**
     * Sort items reverse alphabetically by name.
     */
    fun sortDescending() {
        if (visibleItems.size > 1) {
            visibleItems.sortByDescending { it.mainTitle!!.lowercase(Locale.getDefault()) }
        }
        notifyDataSetChanged()
    }

    /**
     * Empties both lists, so a later filter also yields nothing until new items arrive.
     */
    fun clear() {
        allItems.clear()
        visibleItems.clear()
        notifyDataSetChanged()
    }
}
