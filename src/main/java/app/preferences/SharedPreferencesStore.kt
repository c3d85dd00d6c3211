/*
 * Stores each setting under its key in one private SharedPreferences file that initialize opens;
 * every write goes through an editor with apply, which commits in memory at once and to disk
 * later.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * PreferenceStore kept in the app's SharedPreferences file "preferences".
 */
object SharedPreferencesStore : PreferenceStore {
    /**
     * Reading or writing before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    override fun initialize(context: Context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    override fun getBoolean(key: String, default: Boolean): Boolean? = preferences.getBoolean(key, default)

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun set(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun get(key: String): String? = preferences.getString(key, null)

    /**
     * Favourites sit beside the other settings under a prefixed key: item 42 is "favorite_42".
     */
    override fun storeFavorite(itemId: String, favorite: Boolean) = putBoolean("favorite_$itemId", favorite)

    override fun clearFavorite(itemId: String) = preferences.edit().remove("favorite_$itemId").apply()
}
