/*
 * Persists credentials, the instance, the versions API URL and a biometrics flag in one
 * SharedPreferences object, which is encrypted by default. setUp must run before any other call,
 * because reading the lateinit sharedPreferences earlier throws
 * UninitializedPropertyAccessException. Credentials are kept as Gson JSON under a single key.
 * Every write uses apply, so it is queued asynchronously rather than committed at once.
 */
package com.valdavio.managermodule.data.credentials

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson

object CredentialsStore {
    const val VERSIONS_API_URL = "VersionsAPIUrl"
    const val USER_CREDENTIALS = "UserCredentials"
    const val USER_INSTANCE = "UserInstance"
    const val USER_ENABLE_BIOMETRICS = "UserPrefBiometrics"

    lateinit var sharedPreferences: SharedPreferences
    /**
     * Runs when the object is first initialised and creates or loads the AES256-GCM master key
     * that the default setUp argument uses.
     */
    val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    val gson: Gson by lazy { Gson() }

    // Without explicit preferences, an encrypted store named after the package is used.
    fun setUp(context: Context, encryptedSharedPreferences: SharedPreferences =
        EncryptedSharedPreferences.create(context.packageName,
        masterKeyAlias, context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    ) {
        sharedPreferences = encryptedSharedPreferences
    }

    /**
     * Only the credentials entry is removed, so the instance, versions URL and biometrics flag
     * stay.
     */
    fun clearCredentials() {
        sharedPreferences.edit().remove(USER_CREDENTIALS).apply()
    }

    /**
     * This is false when the flag was never stored.
     */
    fun isBiometricsEnabled(): Boolean = sharedPreferences.getBoolean(USER_ENABLE_BIOMETRICS, false)

    fun retrieveCredentials(): Credentials? {
        val credentialsAsJson = sharedPreferences.getString(USER_CREDENTIALS, null)
        // With no stored entry the string is null and Gson returns null, so callers get null
        // rather than an exception.
        return gson.fromJson(credentialsAsJson, Credentials::class.java)
    }

    fun retrieveInstance(): String? {
        return sharedPreferences.getString(USER_INSTANCE, null)
    }

    fun retrieveVersionsAPIUrl(): String? {
        return sharedPreferences.getString(VERSIONS_API_URL, null)
    }

    fun setBiometricsEnabled(biometricsEnabled: Boolean) {
        sharedPreferences.edit().putBoolean(USER_ENABLE_BIOMETRICS, biometricsEnabled).apply()
    }

    fun storeCredentials(credentials: Credentials) {
        val credentialsJson = gson.toJson(credentials)
        sharedPreferences.edit().putString(USER_CREDENTIALS, credentialsJson).apply()
    }

    fun storeInstance(instance: String) {
        sharedPreferences.edit().putString(USER_INSTANCE, instance).apply()
    }

    fun storeVersionsAPIUrl(url: String) {
        sharedPreferences.edit().putString(VERSIONS_API_URL, url).apply()
    }
}
