/*
 * Pairs a Board with its User, which may be null.
 */
package com.valdavio.managermodule.model

import com.valdavio.sdk.Board
import com.valdavio.sdk.User

data class CompleteBoard(
    val board: Board,
    val user: User?,
)
