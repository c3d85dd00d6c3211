package com.valdavio.rtl

import java.time.LocalDateTime

/** An access token as the token endpoint returns it; the expiry is kept apart from what is stored. */
class AuthToken(
    private var access_token: String? = null,
    val token_type: String? = null,
    val expires_in: Long = 0,
    val refresh_token: String? = null,
) {
    @Transient
    private var expiry: LocalDateTime? = null

    fun accessToken() = access_token
    fun setAccessToken(token: String?) { access_token = token }
    fun expiresAt() = expiry
    fun setExpiresAt(at: LocalDateTime?) { expiry = at }
    fun isActive() = access_token != null && expiry?.isAfter(LocalDateTime.now()) ?: true
}
