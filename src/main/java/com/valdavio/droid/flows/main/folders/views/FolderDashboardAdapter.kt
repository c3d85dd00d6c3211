/*
 * A list adapter that shows a folder's dashboards as rows and keeps its own copy of them in a list
 * that can be sorted. Binding fills in the title and, when a base URL is set, starts a thumbnail
 * load. Row taps go to the listener only if the dashboard's `can` map allows "show". The more
 * button opens a bottom sheet whose copy-link and share actions go to the same listener.
 * `sortState` remembers the last sort direction, so `applySort` can sort again after
 * `replaceDashboards` loads new data, and every change to the list ends with
 * `notifyDataSetChanged`.
 */
package com.valdavio.droid.flows.main.folders.views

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
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import com.google.looker.R
import com.valdavio.droid.flows.main.bottom_tab.homepage.HomepageItemListener
import com.valdavio.droid.flows.main.folders.views.folder.SortCallbacks
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.svg.ImageSetterManager
import com.valdavio.sdk.DashboardBase
import java.lang.ref.WeakReference
import java.util.Locale

class FolderDashboardAdapter(
    private val fragmentManager: FragmentManager,
    context: Context,
    private val baseUrl: String?,
    private val listener: HomepageItemListener<LookerItemContainer>
) : RecyclerView.Adapter<FolderDashboardAdapter.DashboardViewHolder>(), SortCallbacks {

    private val dashboards: ArrayList<DashboardBase> = ArrayList()
    /**
     * Starts as name-ascending; each sort method updates it, so `applySort` repeats whichever
     * direction was chosen last.
     */
    override var sortState = SortState.SORT_NAME_ASCENDING

    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        val base: DashboardBase = dashboards[position]
        holder.titleView.text = base.title

        // A new wrapper is built on every bind, so clicks and menu actions always refer to the
        // dashboard bound at this position, tagged as a dashboard for the shared listener.
        val container: LookerItemContainer =
            LookerItemContainer(LookerItemType.DASHBOARD, base)
        val clickListener = View.OnClickListener {
            // A null `can` map, a missing "show" key or a false value all fail `== true`, so the
            // tap does nothing.
            if (base.can?.get("show") == true)
                listener.onItemClick(item = container)
        }

        // INVISIBLE keeps the image area's layout space, so rows without a base URL keep the same
        // height as rows with one.
        if (baseUrl == null) {
            holder.itemView.findViewById<View>(R.id.image_layout).visibility =
                View.INVISIBLE
        } else {
            // A dashboard without an id gets no load. The image and progress views are passed as
            // weak references, so a load still running does not keep them reachable.
            if (base.id != null) {
                ImageSetterManager.loadImage(
                    baseUrl, "dashboard", base.id.toString(),
                    WeakReference(holder.itemView.findViewById<ImageView>(R.id.dashboard_look_image)),
                    ImageSetterManager.createProgressListener(
                        WeakReference(
                            holder.itemView.findViewById<ProgressBar>(R.id.progress_bar)
                        )
                    )
                )
            }
        }
        holder.container.setOnClickListener(clickListener)
        // Dashboard rows never show a description.
        holder.descriptionView.visibility = View.GONE

        // The sheet is built again on each tap. `noInfo = true` is passed, and only copy link and
        // share reach the item listener.
        holder.moreButton.setOnClickListener {
            val moreOptions = MoreOptionsBottomSheet(
                isFavorite = true,
                listener = object : MoreOptionsListener {
                    override fun openInfo() {
                    }

                    override fun addToFavorites(isFavorite: Boolean?) {
                    }

                    override fun removeFromFavorites(isFavorite: Boolean?) {
                    }

                    override fun copyLink() {
                        listener.onItemCopyLink(item = container)
                    }

                    override fun share() {
                        listener.onItemShare(item = container)
                    }
                },
                noInfo = true
            )
            moreOptions.show(fragmentManager, moreOptions.tag)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_dashboard_look, parent, false)
        return DashboardViewHolder(v)
    }

    /**
     * Only the two name orders are replayed; any other `SortState` leaves the current order
     * unchanged.
     */
    fun applySort() {
        when (sortState) {
            SortState.SORT_NAME_ASCENDING -> sortAscending()
            SortState.SORT_NAME_DESCENDING -> sortDescending()
            else -> {}
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach it. The new list is not sorted; call `applySort` afterwards to restore the chosen
     * order.
     */
    fun replaceDashboards(dashboards: ArrayList<DashboardBase>) {
        this.dashboards.clear()
        this.dashboards.addAll(dashboards)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dashboards.size
    }

    /**
     * Titles are lowercased with the default locale, and `compareValues` puts null first. For
     * example, "beta", null and "Alpha" become null, "Alpha", "beta". Titles that differ only in
     * case keep their current order because the sort is stable.
     */
    override fun sortAscending() {
        sortState = SortState.SORT_NAME_ASCENDING
        // With zero or one item, sorting is skipped but the change is still sent to the view.
        if (dashboards.size > 1)
            dashboards.sortWith(Comparator { item1: DashboardBase, item2: DashboardBase ->
                compareValues(
                    item1.title?.lowercase(Locale.getDefault()),
                    item2.title?.lowercase(Locale.getDefault())
                )
            })
        this.notifyDataSetChanged()
    }

    /**
     * Swapping the arguments reverses the order, so untitled dashboards come last here.
     */
    override fun sortDescending() {
        sortState = SortState.SORT_NAME_DESCENDING
        if (dashboards.size > 1)
            dashboards.sortWith(Comparator { item1: DashboardBase, item2: DashboardBase ->
                compareValues(
                    item2.title?.lowercase(Locale.getDefault()),
                    item1.title?.lowercase(Locale.getDefault())
                )
            })
        this.notifyDataSetChanged()
    }

    /**
     * Empties the adapter without changing `sortState`.
     */
    override fun clear() {
        dashboards.clear()
        notifyDataSetChanged()
    }

    /**
     * Each child view is looked up once when the holder is created, not on every bind.
     */
    inner class DashboardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.dashboard_look_title)
        val descriptionView: TextView = view.findViewById(R.id.dashboard_look_description)
        val moreButton: ImageView = view.findViewById(R.id.more)
        val container: ConstraintLayout = view.findViewById(R.id.dashboard_look_container)
    }
}
