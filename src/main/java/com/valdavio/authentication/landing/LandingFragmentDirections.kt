/*
 * Supplies the navigation directions for the three landing links: privacy policy, terms of use and
 * request demo. Companion factory methods return private classes that implement NavDirections, so
 * callers see only that interface. Each class pairs its own action id from R with a new Bundle
 * holding "url" and "title". The classes differ only in action id and toString label, and equality
 * depends on both the class and the two strings.
 */
package com.valdavio.authentication.landing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.google.looker.R

class LandingFragmentDirections {

    /**
     * Holds the demo link's url and title for the request_demo action.
     */
    private class RequestDemoAction(
        private val url: String,
        private val title: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.request_demo

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The check is on the exact class, so two different action types with the same url and
            // title are never equal.
            if (other !is RequestDemoAction) return false
            if (url != other.url) return false
            if (title != other.title) return false
            return true
        }

        /**
         * A new Bundle is built on each call. The "url" and "title" keys must match the argument
         * names the destination reads.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("url", this.url)
            result.putString("title", this.title)
            return result
        }

        override fun hashCode(): Int {
            // Computed as 31 * url.hashCode() + title.hashCode(), with Int overflow wrapping, so
            // equal url and title pairs give equal hashes, as equals requires.
            var result = url.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString() =
            "RequestDemo(url=$url, title=$title)"
    }

    /**
     * The factories are called on the class itself, for example
     * LandingFragmentDirections.requestDemo(url, title), and need no instance.
     */
    companion object {
        fun authPrivacyPolicy(url: String, title: String): NavDirections =
            AuthPrivacyPolicyAction(url, title)

        fun authTermsOfUse(url: String, title: String): NavDirections =
            AuthTermsOfUseAction(url, title)

        fun requestDemo(url: String, title: String): NavDirections =
            RequestDemoAction(url, title)
    }

    /**
     * It carries the same url and title pair as the other actions, but for the auth_terms_of_use
     * action.
     */
    private class AuthTermsOfUseAction(
        private val url: String,
        private val title: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.auth_terms_of_use

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthTermsOfUseAction) return false
            if (url != other.url) return false
            if (title != other.title) return false
            return true
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("url", this.url)
            result.putString("title", this.title)
            return result
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString() =
            "AuthTermsOfUse(url=$url, title=$title)"
    }

    /**
     * It carries the same url and title pair, but for the auth_privacy_policy action.
     */
    private class AuthPrivacyPolicyAction(
        private val url: String,
        private val title: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.auth_privacy_policy

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthPrivacyPolicyAction) return false
            if (url != other.url) return false
            if (title != other.title) return false
            return true
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("url", this.url)
            result.putString("title", this.title)
            return result
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString() =
            "AuthPrivacyPolicy(url=$url, title=$title)"
    }
}
