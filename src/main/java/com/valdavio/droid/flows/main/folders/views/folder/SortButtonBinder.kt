/*
 * Wires a folder fragment's sort button: the label shows the current name sort, and a tap opens a
 * bottom sheet whose two rows set ascending or descending order. Each choice flows through the
 * fragment's getSortCallbacks and getSortChangeListener, which are called again on every use and
 * either of which may return null. The sheet's styling reads sortState when it opens, so it
 * matches whatever the last choice stored.
 */
package com.valdavio.droid.flows.main.folders.views.folder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.looker.R
import com.valdavio.droid.flows.main.folders.views.FolderListAdapter2
import com.valdavio.managermodule.model.SortState
import looker.ui.LookerUiHelper

class SortButtonBinder {
    fun bindSortButton(fragment: BaseFolderFragment,
                       sortButtonLayout: LinearLayout,
                       sortButton: TextView,
                       context: Context?) {
        LookerUiHelper.bindSortButtonFocus(sortButtonLayout, context)
        val activity = fragment.activity
        // With no activity (the fragment is detached), neither the label nor the click listener is
        // set, so the button stays inert.
        if (activity != null) {
            // Null callbacks or any other SortState leave the label text unchanged.
            when (fragment.getSortCallbacks()?.sortState) {
                SortState.SORT_NAME_ASCENDING -> sortButton.text = activity.getString(R.string.name_asc)
                SortState.SORT_NAME_DESCENDING -> sortButton.text = activity.getString(R.string.name_desc)
                else -> {}
            }

            // The listener holds the fragment and the activity, so it keeps them reachable for as
            // long as the layout keeps the listener.
            sortButtonLayout.setOnClickListener(BottomSheetClickListener(fragment, activity, sortButton))
        }
    }

    private class BottomSheetClickListener(private val fragment: BaseFolderFragment,
                                           private val activity: FragmentActivity,
                                           private val sortButton: TextView)
        : View.OnClickListener {

        override fun onClick(view: View?) {
            // requireActivity throws if the fragment has been detached since binding, even though
            // the captured activity is still held.
            val dialog = BottomSheetDialog(fragment.requireActivity())
            val sheetView = activity.layoutInflater.inflate(R.layout.bottom_sheet_layout, null)
            dialog.setContentView(sheetView)
            LookerUiHelper.setSortItemTextColor(sheetView,
                    fragment.getSortCallbacks()?.sortState,
                    activity)
            LookerUiHelper.setSortItemBackground(sheetView, fragment.getSortCallbacks()?.sortState, activity)
            dialog.show()
            // The cast assumes bottom_sheet_layout declares these ids as ConstraintLayout;
            // otherwise the cast throws.
            val nameAscBox = sheetView.findViewById<View>(R.id.name_asc_box) as ConstraintLayout
            nameAscBox.setOnClickListener(SortAscendingListener(sortButton, activity, dialog, fragment))
            val nameDescBox = sheetView.findViewById<View>(R.id.name_desc_box) as ConstraintLayout
            nameDescBox.setOnClickListener(SortDescendingListener(sortButton, activity, dialog, fragment))
        }

        private class SortAscendingListener(private val sortButton: TextView,
                                            private val activity: FragmentActivity,
                                            private val dialog: BottomSheetDialog,
                                            private val fragment: BaseFolderFragment)
            : View.OnClickListener {

            override fun onClick(v: View?) {
                // The steps run in this order: label, dismiss, callbacks sort, then the state is
                // stored, then the adapter re-sorts. For example, with null callbacks only the
                // label and the adapter change.
                sortButton.text = activity.getString(R.string.name_asc)
                dialog.dismiss()
                fragment.getSortCallbacks()?.sortAscending()
                fragment.getSortCallbacks()?.sortState = SortState.SORT_NAME_ASCENDING
                fragment.getSortChangeListener()?.sortByNameAscending()
            }
        }

        private class SortDescendingListener(private val sortButton: TextView,
                                             private val activity: FragmentActivity,
                                             private val dialog: BottomSheetDialog,
                                             private val fragment: BaseFolderFragment)
            : View.OnClickListener {
            override fun onClick(v: View?) {
                sortButton.text = activity.getString(R.string.name_desc)
                dialog.dismiss()
                fragment.getSortCallbacks()?.sortDescending()
                fragment.getSortCallbacks()?.sortState = SortState.SORT_NAME_DESCENDING
                // Mirror of the ascending listener, using the descending state and string.
                fragment.getSortChangeListener()?.sortByNameDescending()
            }
        }
    }
}
