/*
 * Produces a navigation action toward the help destination that carries a url and a title as its
 * arguments.
 */
package com.valdavio.authentication.qr_code

import android.os.Bundle
import androidx.navigation.NavDirections
import com.google.looker.R

class ScanQRCodeInfoDirections private constructor() {
  private data class GetHelp(
    private val url: String,
    private val title: String
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.get_help

    override fun getArguments(): Bundle
      {
        // A fresh Bundle is built on each call, keyed by the literal names url and title.
        val result = Bundle()
        result.putString("url", url)
        result.putString("title", title)
        return result
      }
  }

  companion object {
    fun actionGetHelp(url: String, title: String): NavDirections = GetHelp(url, title)
  }
}
