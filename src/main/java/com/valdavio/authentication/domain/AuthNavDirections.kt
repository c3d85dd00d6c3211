/*
 * Builds the navigation targets for the authentication flow. Each private NavDirections type pairs
 * a fixed action ID with a Bundle holding a url and a title. The outer class cannot be
 * instantiated and both types are private, so the Factory companion is the only way to get them.
 */
package com.valdavio.authentication.domain

import android.os.Bundle

import androidx.navigation.NavDirections

import com.google.looker.R

class AuthNavDirections private constructor() {
  private data class AuthWebView(
    private val url: String,
    private val title: String,
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.auth_web_view

    override fun getArguments(): Bundle
      {
        // The "url" and "title" keys must match the argument names the destination reads, and
        // GetHelp uses the same keys.
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
      }
  }

  private data class GetHelp(
    private val url: String,
    private val title: String,
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.get_help

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
      }
  }

  companion object Factory {
    /**
     * Both factory methods return the NavDirections interface, so callers never depend on the
     * private data classes.
     */
    fun createAuthWebView(url: String, title: String): NavDirections = AuthWebView(url,
        title)

    fun createGetHelp(url: String, title: String): NavDirections = GetHelp(url, title)
  }

}
