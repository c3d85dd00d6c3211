package app.listeners

import com.valdavio.sdk.Board

/**
 * Board row callbacks (a tap and the options sheet); each receives the Board the event concerns.
 */
interface BoardListener {
    fun onBoardOpened(board: Board)
    fun onBoardCopyLink(board: Board)
    fun onBoardInfo(board:Board)
    fun onBoardShare(board:Board)
}
