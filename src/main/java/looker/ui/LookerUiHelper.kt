/*
 * Stateless UI helpers: setting up a SearchView, sorting a path into a LookerItemType, checking
 * whether a URL is on the stored instance, and highlighting the chosen sort option. Search setup
 * binds a close button that clears the query and focus, removes the text field padding, and sets
 * the listener and hint. When the view should not show, it hides the view instead. The sort
 * helpers find the view for the given SortState and apply a shared background or the medium_blue
 * text colour. Any state without a matching view is ignored.
 */
package looker.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.looker.R
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.data.credentials.CredentialsStore
import views.ViewIds
import java.net.URL
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

object LookerUiHelper {

    private fun bindCloseButton(view: SearchView?): ImageView? {
        // Every step uses safe calls, so a null SearchView or a missing close button binds nothing
        // and returns null.
        val closeButton = view?.findViewById<ImageView>(R.id.search_close_btn)

        closeButton?.setOnClickListener {
            // Passing false clears the text without submitting it.
            view?.setQuery("", false)
            view?.clearFocus()
        }

        return closeButton
    }

    private fun clearSearchPadding(view: SearchView?) {
        // The padding changes only if both the nested lookup and the text field lookup succeed.
        val searchPlate = view?.findViewById<SearchView>(ViewIds.searchView)
        val editText = searchPlate?.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)

        editText?.setPadding(0, 0, 0, 0)
    }

    fun itemTypeFromPath(path: String): LookerItemType {
        return when {
            // Checks run in order and match substrings anywhere in the path. Because "dashboards/"
            // contains "boards/", a path like /dashboards/5 would also match the BOARD test, so it
            // must be caught here first as DASHBOARD.
            path.contains("dashboards/") || path.contains("dashboards-next/") -> LookerItemType.DASHBOARD
            path.contains("looks/") -> LookerItemType.LOOK
            path.contains("boards/") -> LookerItemType.BOARD
            else -> LookerItemType.OTHER
        }
    }

    fun isPathOnInstance(path: String): Boolean {
        val instanceUrl = CredentialsStore.retrieveCredentials()?.instance_url?.toString() ?: return false
        // A missing instance URL never matches
        val host = URL(path).host
        // If the stored instance URL cannot be parsed, the raw string itself is compared as the
        // host, so a bare host string still matches.
        val instanceHost = runCatching { URL(instanceUrl).host }.getOrNull() ?: instanceUrl
        // An empty host never matches, and the comparison ignores case.
        return host.isNotEmpty() && instanceHost.equals(host, ignoreCase = true)
    }

    fun bindSortButtonFocus(sortButtonLayout: LinearLayout, context: Context?) {

        // The colour is set when focus is gained and restored when focus is lost. A null context
        // leaves the text unchanged.
        val sortButtonText = sortButtonLayout.findViewById<TextView>(ViewIds.sortButtonText)
        // Captured once when the listener is bound, so losing focus restores the colours the text
        // had at that moment.
        val restColors = sortButtonText.textColors
        sortButtonLayout.setOnFocusChangeListener { _, hasFocus ->
            if (context != null) {
                if (hasFocus) {
                    val activeColor = ContextCompat.getColor(context, R.color.medium_blue)
                    sortButtonText.setTextColor(activeColor)
                } else sortButtonText.setTextColor(restColors)
            }
        }
    }

    /**
     * Configures a given SearchView instance with custom behaviors and visual settings.
     */
    fun setupSearchView(
        searchView: SearchView?,
        listener: SearchView.OnQueryTextListener?,
        hint: String?,
        isSearchViewVisible: Boolean = true,

    ) {
        // When the view is hidden, nothing else is configured: no listener, no hint and no
        // close-button binding.
        if (isSearchViewVisible) {
            bindCloseButton(searchView)
            clearSearchPadding(searchView)
            searchView?.setOnQueryTextListener(listener)
            searchView?.queryHint = hint
        } else {
            searchView?.visibility = View.GONE
        }
    }

    fun setSortItemBackground(sheetView: View, state: SortState?, context: Context) {
        when (state) {
            SortState.SORT_NAME_ASCENDING -> {
                val buttonView = sheetView.findViewById<ConstraintLayout>(ViewIds.sortNameAscendingItem)
                // Only the selected item gets sort_item_background; the other items are left as
                // they are.
                buttonView.background = ResourcesCompat.getDrawable(context.resources, R.drawable.sort_item_background, null)
            }

            SortState.SORT_NAME_DESCENDING -> {
                val buttonView = sheetView.findViewById<ConstraintLayout>(ViewIds.sortNameDescendingItem)
                buttonView.background = ResourcesCompat.getDrawable(context.resources, R.drawable.sort_item_background, null)
            }

            SortState.SORT_CREATED_DATE_ASCENDING -> {
                val buttonView = sheetView.findViewById<ConstraintLayout>(ViewIds.sortCreatedDateAscendingItem)
                buttonView.background = ResourcesCompat.getDrawable(context.resources, R.drawable.sort_item_background, null)
            }

            SortState.SORT_DATE_VIEWED_DESCENDING -> {
                val buttonView = sheetView.findViewById<ConstraintLayout>(ViewIds.sortDateViewedDescendingItem)
                buttonView.background = ResourcesCompat.getDrawable(context.resources, R.drawable.sort_item_background, null)
            }

            else -> {}
        }
    }

    fun setSortItemTextColor(sheetView: View, state: SortState?, context: Context) {
        when (state) {
            SortState.SORT_NAME_ASCENDING -> {
                val buttonView = sheetView.findViewById<TextView>(ViewIds.sortNameAscendingText)
                // Uses the same four states as setSortItemBackground, each mapped to its own text
                // view; a null or any other state changes nothing.
                buttonView.setTextColor(context.getColor(R.color.medium_blue))
            }

            SortState.SORT_NAME_DESCENDING -> {
                val buttonView = sheetView.findViewById<TextView>(ViewIds.sortNameDescendingText)
                buttonView.setTextColor(context.getColor(R.color.medium_blue))
            }

            SortState.SORT_CREATED_DATE_ASCENDING -> {
                val buttonView = sheetView.findViewById<TextView>(ViewIds.sortCreatedDateAscendingText)
                buttonView.setTextColor(context.getColor(R.color.medium_blue))
            }

            SortState.SORT_DATE_VIEWED_DESCENDING -> {
                val buttonView = sheetView.findViewById<TextView>(ViewIds.sortDateViewedDescendingText)
                buttonView.setTextColor(context.getColor(R.color.medium_blue))
            }

            else -> {}
        }
    }
}
