/*
 * Contributes one LibraryVersionComponent for the core Kotlin extensions, "fire-core-ktx" at
 * 19.3.1. @Keep keeps the registrar through shrinking.
 */
package com.google.firebase.ktx

import androidx.annotation.Keep

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

import com.google.firebase.platforminfo.LibraryVersionComponent

@Keep
class FirebaseCommonKtxRegistrar : ComponentRegistrar {
  override fun getComponents(): List<Component<*>> =
    listOf(
      LibraryVersionComponent.create("fire-core-ktx", "19.3.1"),
    )
}
