/*
 * Holds the dialog texts and the button color that showForceUpdateDialog applies.
 */
package com.valdavio.managermodule.forceUpdate

data class ForceUpdateAlertData(
    val title:String,
    val msg: String,
    val posBtn: String,
    val negBtn: String,
    val btnColor:Int
)
