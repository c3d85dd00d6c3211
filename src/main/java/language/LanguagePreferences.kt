package language

import app.preferences.PreferenceStore
import java.util.Locale

object LanguagePreferences : LanguageStore {
    /**
     * Saves the [language] to be retrieved later.
     *
     * @param language The language code to be saved.
     * @param persistenceManager The [PreferenceStore] instance used to persist the language.
     */
    override fun saveLanguage(
        language: String,
        persistenceManager: PreferenceStore
    ) {
        // This must stay the same key that isLanguageChanged reads.
        persistenceManager.set("language", language)
    }

    /**
     * Checks if the given [language] differs from the system default language and, unless none is
     * stored, from the one stored in [persistenceManager].
     *
     * @param language The language code to compare.
     * @param persistenceManager The [PreferenceStore] instance used to retrieve the persisted language.
     * @return True if the [language] does not match persisted and system languages.
     */
    override fun isLanguageChanged(
        language: String,
        persistenceManager: PreferenceStore
    ): Boolean {
        val currentLanguageCode: String? = persistenceManager["language"]
        // A language equal to the stored one is never a change. Otherwise only the system default
        // decides: with "en" stored and the system on "de", passing "de" returns false.
        return when {
            currentLanguageCode.isNullOrEmpty() || currentLanguageCode != language -> {
                Locale.getDefault().language != language
            }

            else -> false
        }
    }
}
