/*
 * Defines three fixed content kinds; their order sets ordinals LOOK 0, DASHBOARD 1, NONE 2.
 */
package com.valdavio.managermodule.bottom_tab

enum class ContentType {
    LOOK, DASHBOARD, NONE
}
