/*
 * Callback interface that hands implementers a ContentMeta value, which may be null.
 */
package app.content

import com.valdavio.sdk.ContentMeta

interface ContentMetaListener {

    fun onContentMeta(contentMeta: ContentMeta?)
}
