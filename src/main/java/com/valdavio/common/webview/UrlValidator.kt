/*
 * Checks a whole string against Android's WEB_URL pattern.
 */
package com.valdavio.common.webview

import android.util.Patterns

object UrlValidator {
    fun isValidUrl(url: String?): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }
}
