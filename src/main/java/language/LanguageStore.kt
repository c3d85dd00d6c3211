package language

import app.preferences.PreferenceStore

/**
 * Keeps the server user's language, to tell when it changes.
 */
interface LanguageStore {
    fun saveLanguage(language: String, persistenceManager: PreferenceStore)
    fun isLanguageChanged(language: String, persistenceManager: PreferenceStore): Boolean
}
