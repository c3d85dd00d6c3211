/*
 * Shows recently viewed items as RecyclerView rows, keeping its own ordered list that binding and
 * the click handlers index by adapter position. setItems replaces that list without redrawing, and
 * sortItems orders it by sortState with one of the nested comparators and then notifies the view.
 * Each bound row opens its item through the ItemFavoriteListener when the card is tapped. The
 * more-options icon opens a MoreOptionsBottomSheet whose ItemDialogCallback sends favorite, link,
 * share and info actions to that same listener. updateItem swaps in a changed item, matched by
 * contentMetaDataId, and refreshes only that row.
 */
package com.valdavio.droid.flows.main.bottom_tab.recently_viewed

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
import app.listeners.ItemFavoriteListener
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import com.google.looker.R
import com.valdavio.common.utils.CommonUtils
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.svg.ImageSetterManager
import com.valdavio.sdk.LookWithDashboards
import logging.AppLog
import java.lang.ref.WeakReference
import java.util.Locale
import views.ViewIds

/**
 * RecyclerView adapter for a list of [LookerItem]s.
 */
class RecentlyViewedAdapter(
    private val fragmentManager: FragmentManager,
    private val baseUrl: String?,
    private val listener: ItemFavoriteListener<LookerItem>
) : RecyclerView.Adapter<RecentlyViewedAdapter.ItemViewHolder>() {
    /**
     * Source of every row: positions in this list are the adapter positions that onBindViewHolder,
     * getItemId and both click handlers read.
     */
    private val items: MutableList<LookerItem> = mutableListOf()

    /**
     * Copy of the items, filled and cleared together with [items].
     */
    private var filteredItems: MutableList<LookerItem> = mutableListOf()

    /**
     * Read only by sortItems; the default puts the most recently viewed item first.
     */
    var sortState: SortState = SortState.SORT_DATE_VIEWED_DESCENDING

    private fun sortByTitleDescending() {
        // The comparator swaps its operands, so lowercased titles "apple" and "Banana" end up
        // ordered Banana, apple.
        if (items.size > 1) items.sortWith(TitleDescendingComparator())
        notifyDataSetChanged()
    }

    private fun sortByTitleAscending() {
        if (items.size > 1) items.sortWith(TitleAscendingComparator())
        notifyDataSetChanged()
    }

    private fun sortByCreatedDate() {
        // The comparator puts the oldest first: dates 1, 3, 2 become 1, 2, 3.
        if (items.size > 1) items.sortWith(CreatedDateComparator())
        notifyDataSetChanged()
    }

    private fun sortByLastViewedDate() {
        if (items.size > 1) items.sortWith(LastViewedDateComparator())
        // The comparator puts the oldest view first, so reversing gives newest first: views 1, 3,
        // 2 sort to 1, 2, 3 and then become 3, 2, 1. Reversing an empty or one-item list changes
        // nothing.
        items.reverse()
        notifyDataSetChanged()
    }

    /**
     * Sort the items based on the sortState
     */
    fun sortItems() {
        // Each named branch sorts in place and calls notifyDataSetChanged; any other state leaves
        // both the order and the view untouched.
        when (sortState) {
            SortState.SORT_NAME_ASCENDING -> {
                sortByTitleAscending()
            }
            SortState.SORT_NAME_DESCENDING -> {
                sortByTitleDescending()
            }
            SortState.SORT_CREATED_DATE_ASCENDING -> {
                sortByCreatedDate()
            }
            SortState.SORT_DATE_VIEWED_DESCENDING -> {
                sortByLastViewedDate()
            }
            else -> {
                // no op
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // Only the container is bound here; the favorite flag is read later, when the more-options
        // sheet opens.
        viewHolder.bind(items[position].itemContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_dashboard_look, parent, false)
        return ItemViewHolder(view)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        // The row's image view is handed to ImageSetterManager.clearImage, wrapped in a
        // WeakReference as loadImage also receives it, before the base class recycles the holder.
        holder.rootView.findViewById<ImageView>(ViewIds.lookImage).let {
            ImageSetterManager.clearImage(WeakReference(it))
        }

        super.onViewRecycled(holder)
    }

    fun updateItem(item: LookerItem) {
        // Finds the first row with the same contentMetaDataId; when none matches, nothing is
        // replaced and no notification is sent.
        var index = -1
        for ((i, currentItem) in items.withIndex()) {
            if (currentItem.itemContainer.contentMetaDataId == item.itemContainer.contentMetaDataId) {
                index = i
                break
            }
        }
        if (index >= 0) {
            items[index] = item
            filteredItems[index] = item
            notifyItemChanged(index)
        }
    }

    /**
     * Does not notify the RecyclerView, so sortItems, or another notify call, must follow before
     * the rows redraw.
     */
    fun setItems(lookers: List<LookerItem>, context: Context) {
        items.clear()
        filteredItems.clear()
        items.addAll(lookers)
        filteredItems.addAll(lookers)
    }

    fun clear() {
        items.clear()
        filteredItems.clear()
        notifyDataSetChanged()
    }
    
    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Uses the hash of contentMetaDataId as the id, or 0 when that id is null.
        return items[position].itemContainer.contentMetaDataId?.hashCode()?.toLong() ?: 0L
    }

    /**
     * Implementation of the ViewHolder pattern.
     *
     * Binds Look data and configures UI to respond to events.
     */
    inner class ItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * Listeners are set again on every bind because a holder is reused for other positions.
         */
        fun bind(item: LookerItemContainer) {
            rootView.findViewById<ImageView>(ViewIds.moreOptions).setOnClickListener(createClickListener())
            rootView.findViewById<TextView>(ViewIds.title).text = item.mainTitle
            // Shows the created-by label followed by the creator's name, or by nothing when
            // createdBy is null.
            rootView.findViewById<TextView>(ViewIds.subtitle).text = rootView.context?.resources?.getString(R.string.created_by) + (item.createdBy ?: "")
            // The handler reads items at click time instead of capturing item, so it follows the
            // row's current position after sorts or updates.
            rootView.findViewById<ConstraintLayout>(ViewIds.card).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Ignore clicks while the holder has no adapter position.
                        if (adapterPosition >= 0) {
                            val itemContainer = items[adapterPosition].itemContainer
                            if (itemContainer.canShow!!) {
                                listener.onItemOpen(itemContainer)
                            } else {
                                AppLog.log("Item " + itemContainer.mainDescription + " canShow is false")
                            }
                        }
                    }
                }
            )
            loadImage(item)
        }

        private fun createClickListener(): View.OnClickListener = ItemClickListener(this@RecentlyViewedAdapter, this)

        private fun loadImage(container: LookerItemContainer) {
            // Without a base URL no image is requested and the spinner is hidden. Otherwise
            // dashboards, and looks that carry dashboards, load with kind "dashboard" and all
            // other items with "look", passing an itemId of 42 as "42".
            if (baseUrl == null) rootView.findViewById<ProgressBar>(ViewIds.progressBar).setVisibility(View.INVISIBLE)
            else if (container.isDashboard() || container.itemObject is LookWithDashboards) {
                ImageSetterManager.loadImage(
                    baseUrl,
                    "dashboard",
                    container.itemId.toString(),
                    WeakReference(rootView.findViewById<ImageView>(ViewIds.lookImage)),
                    ImageSetterManager.createProgressListener(WeakReference(rootView.findViewById<ProgressBar>(ViewIds.progressBar)))
                )
            } else {
                ImageSetterManager.loadImage(
                    baseUrl,
                    "look",
                    container.itemId.toString(),
                    WeakReference(rootView.findViewById<ImageView>(ViewIds.lookImage)),
                    ImageSetterManager.createProgressListener(WeakReference(rootView.findViewById<ProgressBar>(ViewIds.progressBar)))
                )
            }
        }

        /**
         * Handles the sheet's actions for the one item captured when the sheet was opened, passing
         * each action to the adapter's listener.
         */
        inner class ItemDialogCallback(
            private val adapter: RecentlyViewedAdapter,
            private val item: LookerItem
            ) : MoreOptionsListener {
            /**
             * The listener is told first, and the flag is set afterwards, so the next sheet opened
             * for this item starts from the new state.
             */
            override fun addToFavorites(isFavorite: Boolean?) {
                adapter.listener.onItemFavorite(item)
                item.isFavorited = true
            }
            override fun removeFromFavorites(isFavorite: Boolean?) {
                adapter.listener.onItemUnFavorite(item)
                item.isFavorited = false
            }

            override fun copyLink() {
                adapter.listener.onItemCopyLink(item.itemContainer)
            }

            override fun share() {
                adapter.listener.onItemShare(item.itemContainer)
            }

            override fun openInfo() {
                adapter.listener.onItemInfo(item.itemContainer)
            }
        }

        /**
         * Looks up the item when the icon is tapped and opens the sheet with the item's current
         * favorite flag, which must already be non-null at that point.
         */
        inner class ItemClickListener(private val adapter: RecentlyViewedAdapter, private val holder: ItemViewHolder) : View.OnClickListener {
            override fun onClick(view: View) {
                if (holder.adapterPosition < 0) return
                val item: LookerItem = adapter.items[holder.adapterPosition]
                val isFavorite = item.isFavorited!!
                val dialogCallback = ItemDialogCallback(adapter, item)
                val moreOptionsBottomSheet = MoreOptionsBottomSheet(isFavorite, dialogCallback)
                moreOptionsBottomSheet.show(adapter.fragmentManager, moreOptionsBottomSheet.getTag())
            }
        }
    }

    class TitleAscendingComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Titles are lowercased with the default locale before comparing, so case does not
            // affect the order: "Banana" and "apple" sort as apple, Banana.
            val o1Title = (o1 as LookerItem).itemContainer.mainTitle.lowercase(Locale.getDefault())
            val o2Title = (o2 as LookerItem).itemContainer.mainTitle.lowercase(Locale.getDefault())
            return compareValues(o1Title, o2Title)
        }
    }

    class TitleDescendingComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val o1Title = (o2 as LookerItem).itemContainer.mainTitle.lowercase(Locale.getDefault())
            val o2Title = (o1 as LookerItem).itemContainer.mainTitle.lowercase(Locale.getDefault())
            return compareValues(o1Title, o2Title)
        }
    }

    class CreatedDateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val o1Date = (o1 as LookerItem).itemContainer.createdDate
            val o2Data = (o2 as LookerItem).itemContainer.createdDate
            // compareValues puts null before any non-null value, so if parseDateTime yields null
            // for an item, that item sorts ahead of every dated one.
            return compareValues(CommonUtils.parseDateTime(o1Date), CommonUtils.parseDateTime(o2Data))
        }
    }

    /**
     * Orders by last viewed date, oldest first; sortByLastViewedDate reverses the result.
     */
    class LastViewedDateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val o1Date = (o1 as LookerItem).itemContainer.lastViewedDate
            val o2Data = (o2 as LookerItem).itemContainer.lastViewedDate
            return compareValues(CommonUtils.parseDateTime(o1Date), CommonUtils.parseDateTime(o2Data))
        }
    }
}
