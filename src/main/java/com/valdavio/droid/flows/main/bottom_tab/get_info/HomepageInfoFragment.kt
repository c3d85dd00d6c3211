/*
 * Shows the info sheet for the board passed in the navigation arguments. onCreateView binds the
 * title, description and creation date at once. It then observes the creator lookup and rewrites
 * the created line with the creator's name when that arrives.
 */
package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.looker.R
import com.valdavio.common.utils.CommonUtils
import com.valdavio.droid.flows.main.folders.FoldersViewModel
import com.valdavio.sdk.Board
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewIds

/**
 * Info screen for a board, with title, description and a created line completed by its creator's
 * name.
 */
internal class HomepageInfoFragment : BaseInfoFragment() {

    private var board: Board? = null

    private val args: HomepageInfoFragmentArgs by navArgs()

    private val foldersViewModel: FoldersViewModel by viewModel()

    /**
     * Kept as a field so the observer can put the date text that bindBoard built earlier in front
     * of the creator's name.
     */
    var createdText = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_homepage_info, container, false)
        board = args.homepage
        bindBoard(v)
        foldersViewModel.getCreatorData(board?.user_id).observe(viewLifecycleOwner, Observer { user ->
            val seperator = if (createdText.length > 0) " " else ""
            v.findViewById<TextView>(ViewIds.boardCreatedText).text = "$createdText$seperator${getString(R.string.by)} ${user.display_name}"
        })
        return v
    }

    override fun onResume() {
        super.onResume()
        viewChangeCallback?.setToolbar(getString(R.string.board_info), getString(R.string.close), true)
        analytics.trackScreen(activity, "get_dashboard_info")
    }

    private fun bindBoard(v: View?) {
        // A null board or a null view leaves every field unbound.
        board?.let {

            if (v != null) {
                v.findViewById<TextView>(ViewIds.boardTitleText).text = it.title
                bindDescription(v, it.description.orEmpty())

                // Without created_at, createdText stays empty and the created line is filled only
                // once the creator arrives.
                it.created_at?.let {
                    createdText = getString(R.string.created_on, CommonUtils.getDateForUI(it))
                    v.findViewById<TextView>(ViewIds.boardCreatedText).text = createdText
                }
            }
        }
    }
}
