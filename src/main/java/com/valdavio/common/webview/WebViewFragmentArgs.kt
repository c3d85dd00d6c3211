package com.valdavio.common.webview

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The web view destinations' arguments: the page to load and its title.
 */
data class WebViewFragmentArgs(val url: String, val title: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewFragmentArgs(bundle.getString("url")!!, bundle.getString("title")!!)
    }
}
