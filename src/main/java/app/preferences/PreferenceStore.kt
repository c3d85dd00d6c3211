package app.preferences

import android.content.Context

/**
 * The app's plain key-value settings (first-run flags, language, favourites); initialize runs
 * once, in LookerApplication.
 */
interface PreferenceStore {
    fun initialize(context: Context)
    fun getBoolean(key: String, default: Boolean): Boolean?
    fun putBoolean(key: String, value: Boolean)
    operator fun set(key: String, value: String)
    operator fun get(key: String): String?
    fun storeFavorite(itemId: String, favorite: Boolean)
    fun clearFavorite(itemId: String)
}
