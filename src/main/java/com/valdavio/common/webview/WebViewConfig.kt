/*
 * A Serializable holder of WebView settings: URL, request headers, JavaScript and zoom switches,
 * title and header visibility. It is filled from a Builder. The Builder's fields have private
 * setters, so its chained set methods are the only way to change them, and build checks the URL
 * before copying every field into a new config.
 */
package com.valdavio.common.webview

import java.io.Serializable
import callback.PageLoadListener

class WebViewConfig private constructor() : Serializable {

    var url: String? = null
    var headers: Map<String, String>? = null

    /**
     * Skipped by serialization, so this is null in a deserialized copy.
     */
    @Transient
    var webViewPageStateListener: PageLoadListener? = null
    var jsEnabled = false
    var webViewZoomControl = false

    var title: String? = null
    var showHeader: Boolean? = false

    /**
     * Copies the builder field by field. The headers map is shared by reference, not copied.
     */
    constructor(builder: Builder) : this() {
        url = builder.url
        headers = builder.headers
        webViewPageStateListener = builder.webViewPageStateListener
        jsEnabled = builder.jsEnabled
        webViewZoomControl = builder.webViewZoomControl
        title = builder.title
        showHeader = builder.showHeader
    }

    companion object {
        class Builder {
            var url: String? = null
                /**
                 * Private setters mean these values change only through the chained set methods
                 * below.
                 */
                private set
            var headers: Map<String, String>? = null
                private set
            var webViewPageStateListener: PageLoadListener? = null
                private set
            var jsEnabled: Boolean = false
                private set
            var webViewZoomControl: Boolean = false
                private set

            var title: String? = null
                private set
            var showHeader: Boolean? = false
                private set

            /**
             * headers defaults to null, so calling this after setHeaders clears the headers. Call
             * setHeaders afterwards to keep them.
             */
            fun setUrlAndHeaders(url: String, headers: Map<String, String>? = null): Builder {
                this.url = url
                this.headers = headers
                return this
            }

            fun setHeaders(headers: Map<String, String>): Builder {
                this.headers = headers
                return this
            }

            fun setJsEnabled(enabled: Boolean): Builder {
                jsEnabled = enabled
                return this
            }

            fun setWebViewZoomControl(enabled: Boolean): Builder {
                this.webViewZoomControl = enabled
                return this
            }

            fun setShowHeader(show: Boolean): Builder {
                showHeader = show
                return this
            }

            fun setTitle(title: String): Builder {
                this.title = title
                return this
            }
            fun build(): WebViewConfig {
                if (this.url.isNullOrEmpty() && !UrlValidator.isValidUrl(this.url))
                    throw IllegalArgumentException("Please provide a valid url")
                return WebViewConfig(this)
            }
        }
    }
}
