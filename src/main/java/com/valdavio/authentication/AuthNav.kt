/*
 * Keeps one process-wide AuthNav that holds an AuthNavListener. init must run before getInstance,
 * or getInstance throws IllegalStateException.
 */
package com.valdavio.authentication

/**
 * Singleton holding the listener for authentication navigation events.
 */
class AuthNav private constructor(val authNavListener: AuthNavListener) {
    companion object {
        private var instance: AuthNav? = null
        fun getInstance(): AuthNav {
            return instance ?: throw IllegalStateException(
                    "Please initialize AuthNav")
        }

        /**
         * Double-checked lock: only the first init creates the instance, and later calls, even
         * with a different listener, are ignored.
         */
        fun init(authNavListener: AuthNavListener) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AuthNav(authNavListener)
                    }
                }
            }
        }
    }
}
