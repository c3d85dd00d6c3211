package app.listeners

import com.valdavio.sdk.Board

/**
 * Board lifecycle callbacks; each receives the Board the event concerns.
 */
interface BoardListener {
    fun onBoardOpened(board: Board)
    fun onBoardClosed(board: Board)
    fun onBoardSaved(board:Board)
    fun onBoardDeleted(board:Board)
}
