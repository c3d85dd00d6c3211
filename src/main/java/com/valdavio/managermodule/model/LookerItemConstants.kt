package com.valdavio.managermodule.model

/**
 * Holds constant values used for Looker item data.
 * */
object LookerItemConstants {
    /**
     * Compile-time constant inlined into callers, so changing it means recompiling them.
     */
    const val CAN_SHOW = "show"
}
