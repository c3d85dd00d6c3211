/*
 * Receives each LoginEvent that the authentication view model emits for navigation.
 */
package com.valdavio.authentication

import app.events.LoginEvent

interface AuthNavListener {
    fun onAuthEvent(authEvent: LoginEvent)
}
