/*
 * Callbacks for board and item-container events, taking SDK Board or BoardItem values or
 * containers; onRefresh alone carries no argument, and implementers must handle all nine.
 */
package app.events

import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Board
import com.valdavio.sdk.BoardItem

interface BoardListener {
    fun onBoardOpened(item: Board)
    fun onBoardItemInfo(item: BoardItem)
    fun onBoardInfo(item: Board)
    fun onContainerAdded(itemContainer: LookerItemContainer)
    fun onContainerInfo(itemContainer: LookerItemContainer)
    fun onRefresh()
    fun onContainerMoved(itemContainer: LookerItemContainer)
    fun onContainerCopied(itemContainer: LookerItemContainer)
    fun onContainerOpened(itemContainer: LookerItemContainer)
}
