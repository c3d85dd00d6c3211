package com.valdavio.authentication.qr_code

import android.os.Bundle
import androidx.navigation.NavDirections
import com.google.looker.R

class ScanQRCodeInfoDirections private constructor() {
  /**
   * The bundle keys "url" and "title" must match the argument names declared for the get_help
   * destination.
   */
  private data class GetHelp(
    private val url: String,
    private val title: String
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.get_help

    override val arguments: Bundle
      get() {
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
