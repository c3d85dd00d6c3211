/*
 * Feeds a RecyclerView with dashboard and look rows for one folder, each row showing a title, a
 * creator line, a thumbnail and a more-options button. setData fills allItems from the folder's
 * dashboards and looks. It then calls replaceFavorites, which clears favorites and the visible
 * list, copies allItems into filteredItems and redraws. Binding reads filteredItems, while the
 * more-options sheet reads and updates favorites and selectionStates and forwards each action to
 * the HomepageItemListener. The sort methods reorder filteredItems in place by lowercase title and
 * record sortState, which refreshSort replays.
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
import com.google.looker.R
import com.valdavio.droid.flows.main.bottom_tab.homepage.HomepageItemListener
import com.valdavio.droid.flows.main.folders.views.folder.SortCallbacks
import com.valdavio.managermodule.model.FolderData
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.svg.ImageSetterManager
import com.valdavio.sdk.User
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import java.lang.ref.WeakReference
import java.util.Locale

class DashboardsAdapter(
    private val fragmentManager: FragmentManager,
    private val context: Context,
    private val baseUrl: String?,
    private val listener: HomepageItemListener<LookerItemContainer>
) :
    RecyclerView.Adapter<DashboardsAdapter.DashboardViewHolder>(), SortCallbacks {

    /**
     * Looks up the four row views once per inflated row; the image layout, thumbnail and progress
     * bar are still looked up at bind time.
     */
    inner class DashboardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.dashboard_look_title)
        val descriptionView: TextView = itemView.findViewById(R.id.dashboard_look_description)
        val container: ConstraintLayout = itemView.findViewById(R.id.dashboard_look_container)
        val moreButton: ImageView = itemView.findViewById(R.id.more)
    }

    /**
     * Every item gathered by setData, with matching dashboards first and then looks; within this
     * class it is only appended to, and clear leaves it untouched.
     */
    val allItems = ArrayList<LookerItemContainer>()
    /**
     * Rows actually displayed; getItemCount, binding and both sorts use this list, which
     * replaceFavorites refills from allItems.
     */
    private val filteredItems = ArrayList<LookerItemContainer>()
    /**
     * Read by the more-options button to choose the sheet's starting state, and changed by the
     * sheet's add and remove callbacks.
     */
    val favorites = ArrayList<LookerItemContainer>()
    /**
     * Per-item favorite flag handed to the bottom sheet; binding resets it to false, and a
     * more-options tap sets it to true when a favorite shares the item's contentMetaDataId.
     */
    val selectionStates: HashMap<LookerItemContainer, Boolean> = HashMap()

    /**
     * Starts as name ascending, but no sort runs until sortAscending, sortDescending or
     * refreshSort is called.
     */
    override var sortState: SortState = SortState.SORT_NAME_ASCENDING

    /**
     * Order matters: clear empties favorites and filteredItems first, so the incoming list
     * replaces them instead of extending them. filteredItems is then rebuilt from allItems before
     * the single notifyDataSetChanged, because clear itself does not notify.
     */
    private fun replaceFavorites(favorites: List<LookerItemContainer>) {
        clear()
        this.favorites.addAll(favorites)
        filteredItems.addAll(allItems)
        notifyDataSetChanged()
    }

    /**
     * For each folder dashboard, appends every detail whose itemId equals its id with case
     * respected (ignoreCase is false); a null dashboards list adds nothing. Example: dashboards
     * "7","9" with details for 9 and 7 append 7 then 9, following folder order.
     */
    private fun addDashboards(room: FolderData, dashboardDetails: ArrayList<LookerItemContainer>) {
        room.dashboards?.forEach { dashboard ->
            val targetDetails = ArrayList<LookerItemContainer>()
            dashboardDetails.forEach {
                if (it.itemId.equals(dashboard.id, false)) {
                    targetDetails.add(it)
                }
            }

            allItems.addAll(targetDetails)
        }
    }

    /**
     * Wraps each look in a LOOK container whose createdBy is null when the look has no user_id or
     * no user matches it; a null looks list adds nothing.
     */
    private fun addLooks(room: FolderData, users: Array<User>) {
        room.looks?.forEach { look ->
            val createdBy = look.user_id?.let { getUserDisplayName(users, id = it) }

            val lookData = LookerItemContainer(LookerItemType.LOOK, look)
            lookData.createdBy = createdBy
            allItems.add(lookData)
        }
    }

    /**
     * Linear search returning the first matching user's display name; each user's id must be
     * non-null, because the !! throws on a null id.
     */
    private fun getUserDisplayName(users: Array<User>, id: Long): String? {
        users.forEach {
            if (it.id?.equals(id)!!) {
                return it.display_name
            }
        }

        return null
    }

    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        val item = filteredItems[position]
        // Resetting the flag on each bind means the favorite state is recomputed from favorites on
        // every more-options tap rather than carried over from an earlier binding.
        selectionStates[item] = false

        holder.titleView.text = item.mainTitle

        // Appends the creator name to the created_by string, or nothing when createdBy is null.
        holder.descriptionView.text =
            context.resources?.getString(R.string.created_by) + (item.createdBy ?: "")

        holder.container.setOnClickListener {
            // Taps reach the listener only when canShow is true; a null canShow throws at the !!.
            if (item.canShow!!) {
                listener.onItemClick(item)
            }
        }

        // Without a base URL no thumbnail is requested, so the image area is hidden but keeps its
        // space, being INVISIBLE rather than GONE.
        if (baseUrl == null) {
            holder.view.findViewById<View>(R.id.image_layout).visibility =
                View.INVISIBLE
        } else if (item.isDashboard()) {
            // Dashboards and looks use the same call and differ only in the type string sent with
            // the item id; the views are passed as WeakReferences, so the load holds them only
            // weakly.
            ImageSetterManager.loadImage(
                baseUrl, "dashboard", item.itemId.toString(), WeakReference(
                    holder.view.findViewById<ImageView>(R.id.dashboard_look_image)
                ), ImageSetterManager.createProgressListener(
                    WeakReference(holder.view.findViewById<ProgressBar>(R.id.progress_bar))
                )
            )
        } else {
            ImageSetterManager.loadImage(
                baseUrl, "look", item.itemId.toString(), WeakReference(
                    holder.view.findViewById<ImageView>(R.id.dashboard_look_image)
                ), ImageSetterManager.createProgressListener(
                    WeakReference(holder.view.findViewById<ProgressBar>(R.id.progress_bar))
                )
            )
        }

        holder.moreButton.setOnClickListener { bt_more ->

            for (favoriteLook in favorites) {
                // Matches by contentMetaDataId rather than by container equality, so a favorite
                // loaded as a separate container instance still marks this item.
                if (favoriteLook.contentMetaDataId == item.contentMetaDataId) {
                    selectionStates[item] = true
                    break
                }
            }

            // None of the callbacks notifies the adapter, since no row content depends on favorite
            // state.
            MoreOptionsBottomSheet(
                selectionStates[item]!!,
                object : MoreOptionsListener {
                    override fun removeFromFavorites(favorite: Boolean?) {
                        favorites.remove(item)
                        listener.onItemUnfavorite(item)
                        selectionStates[item] = false
                    }

                    override fun openInfo() {
                        listener.onItemInfo(item)
                    }

                    override fun copyLink() {
                        listener.onItemCopyLink(item)
                    }

                    override fun share() {
                        listener.onItemShare(item)
                    }

                    override fun addToFavorites(favorite: Boolean?) {
                        favorites.add(item)
                        listener.onItemFavorite(item)
                        selectionStates[item] = true
                    }

                }
            ).run {
                // tag resolves to the sheet's own Fragment tag here, because run makes the sheet
                // the receiver.
                show(this@DashboardsAdapter.fragmentManager, tag)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_dashboard_look, parent, false)
        return DashboardViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts filteredItems, so rows collected into allItems appear only after replaceFavorites
        // copies them over.
        return filteredItems.size
    }

    fun refreshSort() {
        // Any SortState other than the two name sorts leaves the current order as it is.
        when (sortState) {
            SortState.SORT_NAME_ASCENDING -> sortAscending()
            SortState.SORT_NAME_DESCENDING -> sortDescending()
            else -> Unit
        }
    }

    fun setData(
        users: Array<User>,
        folderData: FolderData,
        dashboardDetails: ArrayList<LookerItemContainer>,
        favorites: List<LookerItemContainer>
    ) {
        // Both add steps must append to allItems before replaceFavorites copies it into the
        // visible list and redraws; the result stays unsorted until a sort method runs.
        addDashboards(folderData, dashboardDetails)
        addLooks(folderData, users)
        replaceFavorites(favorites)
    }

    /**
     * Compares titles lowered with the default locale; sortWith is stable, so "Sales" and "sales"
     * keep their relative order. Lists of zero or one item skip sorting but still redraw.
     */
    override fun sortAscending() {
        sortState = SortState.SORT_NAME_ASCENDING
        if (filteredItems.size > 1) {
            filteredItems.sortWith { lhs, rhs ->
                compareValues(
                    lhs.mainTitle.lowercase(Locale.getDefault()),
                    rhs.mainTitle.lowercase(Locale.getDefault())
                )
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Same comparison with the arguments swapped; for example, beta, Alpha, gamma ends as gamma,
     * beta, Alpha.
     */
    override fun sortDescending() {
        sortState = SortState.SORT_NAME_DESCENDING
        if (filteredItems.size > 1) {
            filteredItems.sortWith { lhs, rhs ->
                compareValues(
                    rhs.mainTitle.lowercase(Locale.getDefault()),
                    lhs.mainTitle.lowercase(Locale.getDefault())
                )
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Does not notify or touch allItems; callers must redraw, as replaceFavorites does.
     */
    override fun clear() {
        favorites.clear()
        filteredItems.clear()
    }
}
