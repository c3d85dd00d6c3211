/*
 * Contributes one LibraryVersionComponent, "fire-cls-ktx" at 17.2.2. @Keep stops code shrinking
 * from removing the registrar class.
 */
package com.google.firebase.crashlytics.ktx

import androidx.annotation.Keep

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

import com.google.firebase.platforminfo.LibraryVersionComponent

@Keep
class FirebaseCrashlyticsKtxRegistrar : ComponentRegistrar {
  override fun getComponents(): List<Component<*>> = listOf(LibraryVersionComponent.create("fire-cls-ktx", "17.2.2"))
}
