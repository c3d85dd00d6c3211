package com.valdavio.droid.flows.main.bottom_tab.homepage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.looker.R
import com.valdavio.common.utils.CommonUtils
import app.listeners.BoardListener
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import com.valdavio.managermodule.model.CompleteBoard
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.Board
import java.util.ArrayList
import java.util.Locale

class HomepageAdapter(private val fragmentManager: FragmentManager,
                    listenerHomepage: BoardListener
) : RecyclerView.Adapter<HomepageAdapter.HomepageViewHolder>() {
    private val listener: BoardListener = listenerHomepage
    private val allBoards: MutableList<CompleteBoard> = ArrayList()
    val filteredBoards: MutableList<CompleteBoard> = ArrayList()

    /**
     * The current [SortState] of the displayed elements.
     */
    var sortState: SortState =
        SortState.SORT_NAME_ASCENDING

    /**
     * Set only by setBoards. Binding a row before setBoards has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh. Both lists get every board,
     * so any earlier filter text is dropped until filterBoards runs again. The context stored here
     * is the one onBindViewHolder needs.
     */
    fun setBoards(boards: List<CompleteBoard>, context: Context) {
        allBoards.clear()
        filteredBoards.clear()
        allBoards.addAll(boards)
        filteredBoards.addAll(boards)
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, typeView: Int): HomepageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_homepage_item, parent, false)
        return HomepageViewHolder(view)
    }

    override fun onBindViewHolder(holder: HomepageViewHolder, position: Int) {
        val item = filteredBoards[position]
        holder.bind(item.board, listener)
        holder.titleView.text = item.board.title
        // Boards with no creation date use a second string that has no date argument.
        item.board.created_at?.let {
            holder.descriptionView.text = context.getString(
                    R.string.created_by_user,
                    item.user?.display_name,
                    CommonUtils.instance.formatDate(it))
        } ?: run {
            holder.descriptionView.text = context.getString(
                    R.string.created_by_user_no_date,
                    item.user?.display_name)
        }
    }

    override fun getItemCount() = filteredBoards.size

    /**
     * Return a stable Id for each item in the list.
     *
     * @param position the position in the list to get the ID for
     * @return an ID derived from the content metadata ID of the board, or 0 if it has none.
     */
    override fun getItemId(position: Int): Long {
        // Kotlin's hashCode on a null ID gives 0. Different IDs can still hash to the same value.
        return filteredBoards[position].board.content_metadata_id.hashCode().toLong()
    }


    inner class HomepageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView : TextView = itemView.findViewById(R.id.dashboard_title)
        val descriptionView : TextView = itemView.findViewById(R.id.dashboard_description)

        fun bind(board: Board?, listenerHomepage: BoardListener) {
            // Listeners are replaced on every bind, so a recycled row always acts on the board it
            // now shows.
            itemView.setOnClickListener(BoardClickListener(board, listenerHomepage))
            itemView.findViewById<ImageView>(R.id.row_homepage_item_image)
                .setOnClickListener(BoardMenuClickListener(board, listenerHomepage))
        }
    }

    /**
     * Click listener that passes the clicked board to the [BoardListener].
     */
    private class BoardClickListener constructor(
        private val board: Board?,
        private val listener: BoardListener
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            board?.let { listener.onBoardOpened(it) }
        }
    }

    /**
     * Click listener that shows the board options bottom sheet.
     */
    private inner class BoardMenuClickListener constructor(
        private val board: Board?,
        private val listener: BoardListener
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Create bottom sheet.
            val bottomSheet = MoreOptionsBottomSheet(
                    isFavorite = true,
                    listener = BoardActionsListener(board, listener),
                noFavorite = true
            )

            // Show sheet on button click.
            bottomSheet.show(fragmentManager, bottomSheet.tag)
        }
    }

    /**
     * Custom [MoreOptionsListener] that passes the chosen option for the specified board to the [BoardListener].
     */
    private class BoardActionsListener constructor(
        private val board: Board?,
        private val listener: BoardListener
    ) : MoreOptionsListener {
        override fun openInfo() {
            board?.let { listener.onBoardInfo(it) }
        }

        override fun copyLink() {
            board?.let { listener.onBoardCopyLink(it) }
        }

        override fun removeFromFavorites(isPublic: Boolean?) {

        }

        override fun addToFavorites(isPublic: Boolean?) {

        }

        override fun share() {
            board?.let { listener.onBoardShare(it) }
        }
    }

    /**
     * Filter the list of displayed elements, checking if the user-typed text is contained in the element.
     *
     * @param text the user-typed text
     */
    fun filterBoards(text: String?) {
        // A null query becomes "", and every title contains "", so all boards are kept.
        val filterText = text?.lowercase(Locale.getDefault()) ?: ""
        filteredBoards.clear()
        allBoards.forEach { item ->
            val title = item.board.title?.lowercase(Locale.getDefault()) ?: ""

            // Compare both elements as lowercase strings.
            if (title.contains(filterText)) {
                filteredBoards.add(item)
            }
        }

        // Reapply the sorting from the chosen sort type.
        when (sortState) {
            SortState.SORT_NAME_ASCENDING -> if (filteredBoards.size > 1) {
                filteredBoards.sortWith(LowercaseTitleComparator())
            }

            SortState.SORT_NAME_DESCENDING -> {
                if (filteredBoards.size > 1) {
                    filteredBoards.sortWith(ReverseLowercaseTitleComparator())
                }
                // Runs even for 0 or 1 items, where reversing changes nothing.
                filteredBoards.reverse()
            }

            else -> {}
        }

        notifyDataSetChanged()
    }

    fun reapplySort() {
        when {
            // Sort states other than the two name orders leave the list untouched.
            sortState === SortState.SORT_NAME_ASCENDING -> sortByNameAscending()
            sortState === SortState.SORT_NAME_DESCENDING -> sortByNameDescending()
        }
    }

    /**
     * Sort the list by comparing the lowercase strings of the objects' titles.
     */
    fun sortByNameAscending() {
        sortState = SortState.SORT_NAME_ASCENDING
        if (filteredBoards.size > 1) {
            filteredBoards.sortWith(LowercaseTitleComparator())
        }
        notifyDataSetChanged()
    }

    /**
     * Sort the list by comparing the lowercase strings of the objects' titles.
     * Then reverse the list, so the result is in descending order.
     */
    fun sortByNameDescending() {
        sortState = SortState.SORT_NAME_DESCENDING
        if (filteredBoards.size > 1) {
            filteredBoards.sortWith(ReverseLowercaseTitleComparator())
        }
        // The comparator sorts ascending, so this reverse turns the result into descending order.
        filteredBoards.reverse()
        notifyDataSetChanged()
    }

    fun clear() {
        allBoards.clear()
        filteredBoards.clear()
        notifyDataSetChanged()
    }

    /**
     * Compare the boards' titles by lowercase strings.
     */
    private class LowercaseTitleComparator: Comparator<CompleteBoard> {
        override fun compare(old: CompleteBoard, new: CompleteBoard) = compareValues(old.board.title?.lowercase(Locale.getDefault()), new.board.title?.lowercase(Locale.getDefault()))
    }

    /**
     * Compare the boards' titles by lowercase strings, before the list is reversed.
     */
    private class ReverseLowercaseTitleComparator: Comparator<CompleteBoard> {

        override fun compare(old: CompleteBoard, new: CompleteBoard) = compareValues(old.board.title?.lowercase(Locale.getDefault()), new.board.title?.lowercase(Locale.getDefault()))
    }
}
