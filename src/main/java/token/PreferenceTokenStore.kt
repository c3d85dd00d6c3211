package token

import app.preferences.PreferenceStore

/**
 * TokenStore on the app's PreferenceStore.
 */
class PreferenceTokenStore(private val preferenceStore: PreferenceStore) : TokenStore
