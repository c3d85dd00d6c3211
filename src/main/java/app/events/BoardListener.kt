package app.events

import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Board
import com.valdavio.sdk.BoardItem

/**
 * Board callbacks take a Board or BoardItem, container callbacks a LookerItemContainer; onRefresh
 * takes nothing.
 */
interface BoardListener {
    fun onBoardOpened(item: Board)
    fun onBoardItemOpened(item: BoardItem)
    fun onBoardDeleted(item: Board)
    fun onContainerAdded(itemContainer: LookerItemContainer)
    fun onContainerRemoved(itemContainer: LookerItemContainer)
    fun onRefresh()
    fun onContainerMoved(itemContainer: LookerItemContainer)
    fun onContainerCopied(itemContainer: LookerItemContainer)
    fun onContainerEdited(itemContainer: LookerItemContainer)
}
