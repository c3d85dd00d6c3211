/*
 * Shows an info sheet for one homepage item, either a dashboard or a look, taken from the
 * navigation arguments. onCreateView starts in the loading state, clears the shared view model's
 * lookDetail, and passes each present argument to loadItem, which either asks the view model for
 * details by id or binds local data at once. A lookDetail observer binds each later non-null
 * container through bindSubtitle. onResume picks the sheet title by item kind.
 */
package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.looker.R
import com.valdavio.droid.flows.main.bottom_tab.homepage.BoardViewModel
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.sdk.BoardItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import views.ViewIds

class HomepageItemsInfoFragment : BaseInfoFragment() {

    private val homepageItemArgs by navArgs<HomepageItemsInfoFragmentArgs>()
    private var homepageItem: BoardItem? = null
    /**
     * Activity-scoped through Koin, so the same instance and its lookDetail are seen by other
     * fragments that use it.
     */
    private val boardViewModel by sharedViewModel<BoardViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_homepage_item_info, container, false)
        // Content stays hidden until either the observer or loadItem's local branch swaps these
        // two views.
        view.findViewById<View>(ViewIds.loadingView).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(ViewIds.contentLayout).visibility = View.GONE
        homepageItem = homepageItemArgs.homepageItem
        itemContainer = homepageItemArgs.lookerItemContainer
        // The detail of the item shown last is not this item's.
        boardViewModel.lookDetail.value = null

        homepageItem?.let { item ->
            val preContainer =
                when (item.look_id) {
                    null -> LookerItemContainer(LookerItemType.DASHBOARD, item)
                    else -> LookerItemContainer(LookerItemType.LOOK, item)
                }

            loadItem(view, preContainer)
        }
        // If both arguments are present, both are loaded, the board item first.
        itemContainer?.let { loadItem(view, it) }

        // The observer ignores the null set above, so the first binding comes from a later
        // non-null lookDetail.
        observeItemContainer(view)
        return view
    }

    private fun observeItemContainer(
        view: View
    ) {
        boardViewModel.lookDetail.observe(viewLifecycleOwner, object : Observer<LookerItemContainer> {
            override fun onChanged(container: LookerItemContainer?) {
                // A null lookDetail (reset for this item) waits for the detail.
                container ?: return
                // Creator precedence: the board item's content_created_by, then the received
                // container's createdBy, then the argument container's; the result stays in path
                // for later bindings.
                path = homepageItem?.content_created_by
                    ?: container?.createdBy ?: itemContainer?.createdBy
                view.findViewById<View>(ViewIds.loadingView).visibility =
                    View.GONE
                view.findViewById<ConstraintLayout>(ViewIds.contentLayout).visibility =
                    View.VISIBLE
                // Null favorite and view counts show as 0, and a null itemId becomes the string
                // "null" through toString.
                bindSubtitle(
                    view,
                    SubtitleData(
                        container.favoriteCount?.toInt() ?: 0,
                        container.viewCount?.toInt() ?: 0,
                        container.itemId.toString(),
                        container.mainTitle,
                        path,
                        container.mainDescription.orEmpty()
                    )
                )
            }
        })
    }

    /**
     * Looks are always requested by id, and skipped when the id is null; dashboards go through the
     * id check below.
     */
    private fun loadItem(view: View?, container: LookerItemContainer) {
        // Either flag is enough to mark a dashboard. A null id or the literal "null" string is
        // never loaded from the server.
        if (container.isDashboard() || container.lookerItemType == LookerItemType.DASHBOARD) {
            // For example "42" or "a1" is requested by id, while "abc" has no digit and is bound
            // from local data.
            val dashboardId = container.itemId

            // Null ids, "null" and ids without any digit are not loaded from the server; show the
            // local data instead
            if (dashboardId == null || dashboardId == "null" || !dashboardId.matches(Regex(".*\\d+.*"))) {
                view?.showContentLayout()
                view?.let {
                    // path holds whatever value it has right now; the observer sets it only once a
                    // detail arrives.
                    bindSubtitle(
                        it,
                        SubtitleData(
                            container.favoriteCount?.toInt() ?: 0,
                            container.viewCount?.toInt() ?: 0,
                            container.itemId.toString(),
                            container.mainTitle,
                            path,
                            container.mainDescription.orEmpty()
                        )
                    )
                }
            } else boardViewModel.loadDashboardDetail(dashboardId)
        } else container.itemId?.let { boardViewModel.loadLookDetail(it) }
    }

    /**
     * Safe calls make this a no-op when the view lacks either id.
     */
    private fun View.showContentLayout() {
        findViewById<View>(ViewIds.loadingView)?.visibility = View.GONE
        findViewById<ConstraintLayout>(ViewIds.contentLayout)?.visibility = View.VISIBLE
    }

    data class SubtitleData(
        val favCount: Int?,
        val numOfView: Int?,
        val dashboard: String?,
        val title: String?,
        val createdByName: String?,
        val description: String
    )

    private fun bindSubtitle(
        view: View,
        subtitle: SubtitleData
    ) {
        /**
         * The count both selects the plural form and fills its format argument.
         */
        val numOfView =
            subtitle.numOfView?.let {
                view.resources?.getQuantityString(
                    R.plurals.numOfView,
                    it,
                    it
                )
            }
        view.findViewById<TextView>(ViewIds.titleText).text = subtitle.title

        /**
         * With no creator both views are blanked; otherwise only createdByText is set and the
         * label keeps its layout text.
         */
        if (subtitle.createdByName.isNullOrEmpty()) {
            view.findViewById<TextView>(ViewIds.createdByLabel).text = ""
            view.findViewById<TextView>(ViewIds.createdByText).text = ""
        } else {
            view.findViewById<TextView>(ViewIds.createdByText).text =
                getString(R.string.created_by_info, subtitle.createdByName)
        }

        bindDescription(view, subtitle.description)
        /**
         * The stats text joins the view plural and the favorite plural with a comma.
         */
        subtitle.favCount?.let { fc ->
            view.findViewById<TextView>(ViewIds.statsText)?.let {
                it.text =
                    "$numOfView, " + view.resources?.getQuantityString(R.plurals.favCount, fc, fc)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        when {
            // A board item decides by dashboard_id; a container counts as a dashboard only when
            // its type is DASHBOARD, since takeIf passes null otherwise.
            homepageItem != null -> setInfoTitle(homepageItem?.dashboard_id)
            itemContainer != null -> setInfoTitle(itemContainer?.takeIf { it.lookerItemType == LookerItemType.DASHBOARD })
        }
        analytics.trackScreen(activity, "get_dashboard_info")
    }

    private fun setInfoTitle(dashboardId: Any?) {
        if (dashboardId != null) {
            showInfoSheet(getString(R.string.dashboard_info))
        } else {
            showInfoSheet(getString(R.string.looks_info))
        }
    }

    private fun showInfoSheet(title: String) {
        // Nothing is shown when no viewChangeCallback is set.
        viewChangeCallback?.let {
            it.showInfoSheet(title, getString(R.string.close), true)
        }
    }
}
