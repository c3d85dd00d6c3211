/*
 * Builds the argument-free navigation action that moves the nav graph to the login destination.
 */
package com.valdavio.authentication.qr_code

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.google.looker.R

class LoginDirections private constructor() {
  companion object {
    fun actionToLogin(): NavDirections = ActionOnlyNavDirections(R.id.login_fragment)
  }
}
