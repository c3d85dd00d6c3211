/*
 * Registers one library-version component with Firebase's component system, reporting the
 * analytics Kotlin extensions as "fire-analytics-ktx" at 17.5.0.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

import com.google.firebase.platforminfo.LibraryVersionComponent

class FirebaseAnalyticsKtxRegistrar : ComponentRegistrar {
  override fun getComponents(): List<Component<*>> =
      listOf(
        LibraryVersionComponent.create(
          "fire-analytics-ktx",
          "17.5.0"
        )
      )
}
