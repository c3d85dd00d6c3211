/*
 * Shows each homepage section as one list entry, with its rows added by hand into a LinearLayout,
 * and filters item titles and creators without regard to case. The full homepageSectionList is
 * never changed; filteredItems holds what is shown. applyFilter rebuilds filteredItems from the
 * full list each time, so queries do not narrow one another. Tapping a row passes its item to the
 * listener when the item may be shown. Tapping the favourite icon opens a bottom sheet whose
 * favourite state is worked out from containers and kept in favoriteStates.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.svg.ImageSetterManager
import com.valdavio.sdk.BoardItem
import com.valdavio.sdk.BoardSection
import logging.AppLog
import java.lang.ref.WeakReference
import java.util.Locale
import looker.dashboard.BoardItemFilter

class HomepageSectionsAdapter(
    private val fragmentManager: FragmentManager,
    private val homepageSectionList: ArrayList<BoardSection>,
    context: Context?,
    private val baseUrl: String?,
    private val listener: HomepageItemListener<BoardItem>
) : RecyclerView.Adapter<HomepageSectionsAdapter.SectionViewHolder>() {
    /**
     * Set when the adapter is attached. Until then it is null, and rows are inflated without a
     * parent for their layout parameters.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Sum of board_items sizes over filteredItems, worked out only on attach. For example,
     * sections with 3 and 2 items give 5.
     */
    var totalItemCount: Int = 0
        private set
    /**
     * Number of matching items over all sections after the latest applyFilter; it stays 0 until a
     * filter runs.
     */
    var filteredItemCount: Int = 0
        private set
    private val filteredItems: ArrayList<BoardSection>
    val containers: ArrayList<LookerItemContainer> = ArrayList()
    /**
     * Keyed by the container made for each bound row; true marks an item taken as a favourite when
     * its sheet opens.
     */
    val favoriteStates: HashMap<LookerItemContainer, Boolean> = HashMap()

    init {
        filteredItems = ArrayList()
        filteredItems.addAll(homepageSectionList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_homepage_items_detail, parent, false)
        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = filteredItems[position]
        // Rows come from selecting the section's board_items by its item_order, so after filtering
        // only matching items are left to select.
        val items = BoardItemFilter.selectItemsByIds(section.item_order, section.board_items)
        val sectionTitle = holder.sectionContainer.findViewById<TextView>(R.id.homepage_items_detail_title)
        sectionTitle.text = section.title
        // A recycled section drops the rows and the empty text of the section bound before.
        holder.sectionContainer.removeViews(2, holder.sectionContainer.childCount - 2)
        holder.sectionContainer.findViewById<TextView>(R.id.empty_dashboards_list_text).visibility = View.GONE
        if (!items.isNullOrEmpty()) {
            for (item in items) {
                val container = createContainer(item)
                favoriteStates[container] = false
                val row = LayoutInflater.from(holder.view.context)
                    .inflate(R.layout.board_item_row, recyclerView, false) as ConstraintLayout
                row.findViewById<TextView>(R.id.homepage_item_title).text = item.title
                if (item.content_created_by.isNullOrEmpty()) {
                    row.findViewById<TextView>(R.id.homepage_item_createdBy).visibility = View.GONE
                } else {
                    row.findViewById<TextView>(R.id.homepage_item_createdBy).visibility =
                        View.VISIBLE
                }
                val createdBy = row.findViewById<TextView>(R.id.homepage_item_createdBy)
                createdBy.text = row.context?.resources?.getString(R.string.created_by)
                    .plus(item.content_created_by)
                // The row's tag holds its item so the click handler below can read the item back
                // from the row.
                row.tag = item
                // Without a base URL, no thumbnail is loaded and the spinner is hidden but keeps
                // its space. Otherwise the first id that is set, checked in the order
                // dashboard_id, look_id, lookml_dashboard_id, picks the kind and id to load. An
                // item with none of these leaves the spinner as inflated.
                if (baseUrl == null) {
                    row.findViewById<ProgressBar>(R.id.circular_loading_image).visibility =
                        View.INVISIBLE
                } else if (item.dashboard_id != null) {
                    // The image view and spinner are passed as weak references, so a pending load
                    // does not keep a discarded row alive.
                    ImageSetterManager.loadImage(
                        baseUrl,
                        "dashboard",
                        item.dashboard_id.toString(),
                        WeakReference(row.findViewById<ImageView>(R.id.homepage_item_thumbnail)),
                        ImageSetterManager.createProgressListener(WeakReference(row.findViewById<ProgressBar>(R.id.circular_loading_image)))
                    )
                } else if (item.look_id != null) {
                    ImageSetterManager.loadImage(
                        baseUrl,
                        "look",
                        item.look_id.toString(),
                        WeakReference(row.findViewById<ImageView>(R.id.homepage_item_thumbnail)),
                        ImageSetterManager.createProgressListener(WeakReference(row.findViewById<ProgressBar>(R.id.circular_loading_image)))
                    )
                } else if (item.lookml_dashboard_id != null) {
                    ImageSetterManager.loadImage(
                        baseUrl,
                        "dashboard",
                        item.lookml_dashboard_id.toString(),
                        WeakReference(row.findViewById<ImageView>(R.id.homepage_item_thumbnail)),
                        ImageSetterManager.createProgressListener(WeakReference(row.findViewById<ProgressBar>(R.id.circular_loading_image)))
                    )
                }

                row.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val item: BoardItem = row.getTag() as BoardItem
                        // A null can map, a missing "show" key or any value other than true only
                        // logs, so the listener never gets items that may not be shown.
                        if ((item.can?.get("show") == true)) {
                            listener.onItemClick(item)
                        } else {
                            AppLog.log("Item " + item.description + " canShow is false")
                        }
                    }
                })
                row.findViewById<ImageView>(R.id.board_item_row_favorite).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        toggleFavorite(containers, container, item)
                    }
                })
                // The last row hides its end view and shows its top divider. Other rows show the
                // end view and leave the divider as inflated.
                if (items.last() == item) {
                    row.findViewById<View>(R.id.homepage_item_row_end).visibility = View.GONE
                    row.findViewById<View>(R.id.homepage_item_row_top_divider).visibility =
                        View.VISIBLE
                } else {
                    row.findViewById<View>(R.id.homepage_item_row_end).visibility = View.VISIBLE
                }
                holder.sectionContainer.addView(row)
            }
        } else {
            holder.sectionContainer.findViewById<TextView>(R.id.empty_dashboards_list_text).visibility =
                View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * The id is the section's hashCode widened to Long, so equal sections get equal ids.
     */
    override fun getItemId(position: Int): Long {
        return filteredItems[position].hashCode().toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        totalItemCount = 0
        for (filteredItem in filteredItems) {
            totalItemCount += filteredItem.board_items?.size ?: 0
        }
    }

    private fun createContainer(item: BoardItem): LookerItemContainer {
        // Any item without a look_id is typed as a dashboard, including one with only a
        // lookml_dashboard_id or with no id at all.
        return LookerItemContainer(if (item.look_id != null) LookerItemType.LOOK else LookerItemType.DASHBOARD, item)
    }

    fun applyFilter(query: String) {
        filteredItems.clear()
        // Filtering starts from the full section list. An empty query matches every item whose
        // title or creator is not null.
        val filtered = filterSections(query, homepageSectionList)
        filteredItems.addAll(filtered)
        // Removes the current child views without a layout pass, before the full rebind that
        // notifyDataSetChanged requests.
        recyclerView?.removeAllViewsInLayout()
        notifyDataSetChanged()
    }

    // Keeps only the items whose title or creator contains the query, ignoring case.
    private fun filterSections(
        query: String,
        sections: ArrayList<BoardSection>
    ): ArrayList<BoardSection> {
        filteredItemCount = 0
        // Example: the query "Sales" becomes "sales". In a section holding "Weekly Sales", "Ops"
        // created by "Wholesales" and "Costs" with no creator, the first two match. That section
        // is kept with those two items and filteredItemCount rises by 2, while a section with no
        // match is dropped.
        val fQuery = query.lowercase(Locale.getDefault())
        val filtered = ArrayList<BoardSection>()
        for (section in sections) {
            val filteredItems = ArrayList<BoardItem>()
            var hasMatchingItems = false
            for (item in section.board_items.orEmpty()) {
                if (item.title?.lowercase(Locale.getDefault())?.contains(fQuery)
                        ?: false || item.content_created_by?.lowercase(Locale.getDefault())
                        ?.contains(fQuery) ?: false
                ) {
                    filteredItems.add(item)
                    hasMatchingItems = true
                }
            }
            if (hasMatchingItems) {
                // The filtered array is set on the copy rather than on section, so
                // homepageSectionList keeps every item for later queries.
                val updatedSection = section.copy()
                updatedSection.board_items = filteredItems.toTypedArray()
                filtered.add(updatedSection)
                filteredItemCount += updatedSection.board_items!!.size
            }
        }
        return filtered
    }

    /**
     * Replaces the list that toggleFavorite searches by contentMetaDataId to decide whether a row
     * starts as a favourite.
     */
    fun setContainers(lookerItemContainers: MutableList<LookerItemContainer>) {
        containers.clear()
        containers.addAll(lookerItemContainers)
        notifyDataSetChanged()
    }

    /**
     * homepageSectionList is left as it is, so a later applyFilter brings the sections back.
     */
    fun clear() {
        containers.clear()
        filteredItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Opens the more-options sheet rather than switching the state itself. The row counts as a
     * favourite when any entry of containers shares its contentMetaDataId.
     */
    private fun toggleFavorite(
        containers: ArrayList<LookerItemContainer>,
        container: LookerItemContainer,
        item: BoardItem
    ) {
        // An undo's container, its favourite id set, hashes apart from this one and leaves its state.
        favoriteStates[container] = false
        for (containerItem in containers) {
            if (containerItem.contentMetaDataId == container.contentMetaDataId) {
                favoriteStates[container] = true
                break
            }
        }

        val noInfo: Boolean = container.contentMetaDataId == null
        val sheet: MoreOptionsBottomSheet =
            MoreOptionsBottomSheet(
                favoriteStates[container]!!,
                object : MoreOptionsListener {
                    // Removing here and adding below update both containers and favoriteStates, so
                    // the next sheet opened for an item with the same contentMetaDataId starts
                    // from the new state.
                    override fun removeFromFavorites(guestAccess: Boolean?) {
                        this@HomepageSectionsAdapter.containers.remove(container)
                        this@HomepageSectionsAdapter.listener.onItemUnfavorite(item)
                        favoriteStates[container] = false
                    }

                    override fun openInfo() {
                        this@HomepageSectionsAdapter.listener.onItemInfo(item)
                    }

                    override fun copyLink() {
                        this@HomepageSectionsAdapter.listener.onItemCopyLink(item)
                    }

                    override fun share() {
                        listener.onItemShare(item)
                    }

                    override fun addToFavorites(guestAccess: Boolean?) {
                        this@HomepageSectionsAdapter.containers.add(container)
                        this@HomepageSectionsAdapter.listener.onItemFavorite(item)
                        favoriteStates[container] = true
                    }
                }, noInfo = noInfo
            )
        sheet.show(this@HomepageSectionsAdapter.fragmentManager, sheet.getTag())
    }

    /**
     * Being inner, each holder keeps a reference to its adapter. The section container is looked
     * up once per holder and reused on every bind.
     */
    inner class SectionViewHolder(val view: View) : RecyclerView.ViewHolder(
        view
    ) {
        val sectionContainer: LinearLayout

        init {
            sectionContainer = view.findViewById(R.id.homepage_sections_container)
        }
    }
}
