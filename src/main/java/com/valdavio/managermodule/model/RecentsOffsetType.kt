/*
 * Three offset kinds for recents: dashboard, look, or all.
 */
package com.valdavio.managermodule.model

enum class RecentsOffsetType {
    DASHBOARD_OFFSET,
    LOOK_OFFSET,
    ALL_OFFSET
}
