package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps Setting as a TypeBase type argument readable at runtime.
 */
class SetSettingPatchSettingType : TypeBase<Setting>() {
}
