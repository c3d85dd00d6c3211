/*
 * Serves as the base for list screens: it keeps the host activity as a LookerNavigator from
 * onAttach and offers helpers that update the empty state, its title and the sort label, found by
 * ViewIds. The helpers that use view!! throw if they are called while the fragment has no view.
 */
package com.valdavio.droid.base

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.looker.R
import com.valdavio.common.base.CommonBaseFragment
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.model.SortState.SORT_CREATED_DATE_ASCENDING
import com.valdavio.managermodule.model.SortState.SORT_DATE_VIEWED_DESCENDING
import com.valdavio.managermodule.model.SortState.SORT_NAME_ASCENDING
import com.valdavio.managermodule.model.SortState.SORT_NAME_DESCENDING
import navigator.LookerNavigator
import views.ViewIds

abstract class BaseListFragment : CommonBaseFragment() {

    protected val rootView: View?
        get() = viewHolder?.getRootView()

    private var viewHolder: LookerNavigator? = null

    /**
     * A search (non-empty text) titles the empty state "No results"; null or empty text gives it
     * back the screen's own title, kept in the view's tag.
     */
    fun updateEmptyText(msg: String?) {
        val title = view!!.findViewById<TextView>(ViewIds.emptyText)
        // The original title is saved only once. For example, "Folders" is tagged, a search shows
        // the no_results string, and clearing the search restores "Folders".
        if (title.tag == null) title.tag = title.text
        title.text = if (msg.isNullOrEmpty()) title.tag as CharSequence else getString(R.string.no_results)
    }

    fun updateCountVisibility(count: Int?): Boolean {
        // A null count leaves the empty state untouched and returns false. A count of 0 or below
        // shows it and returns true, while a count of 3 hides it and returns false.
        if (count == null)
            return false
        return if (count <= 0) {
            view!!.findViewById<View>(ViewIds.emptyState).visibility = View.VISIBLE
            true
        } else {
            view!!.findViewById<View>(ViewIds.emptyState).visibility = View.GONE
            false
        }
    }

    fun updateSortLabel(rootView: View?, sortState: SortState) {
        // Any other SortState value leaves the label as it is, and a null rootView or a missing
        // label also changes nothing.
        when (sortState) {
            SORT_NAME_ASCENDING -> rootView?.findViewById<TextView>(ViewIds.sortLabel)?.text =
                getString(R.string.name_asc)

            SORT_NAME_DESCENDING -> rootView?.findViewById<TextView>(ViewIds.sortLabel)?.text =
                getString(R.string.name_desc)

            SORT_DATE_VIEWED_DESCENDING -> rootView?.findViewById<TextView>(ViewIds.sortLabel)?.text =
                getString(R.string.date_viewed_desc)

            SORT_CREATED_DATE_ASCENDING -> rootView?.findViewById<TextView>(ViewIds.sortLabel)?.text =
                getString(R.string.created_date_asc)

            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host isn't a LookerNavigator, viewHolder stays unset and rootView is null.
        if (context is LookerNavigator) {
            viewHolder = context
        }
    }
}
