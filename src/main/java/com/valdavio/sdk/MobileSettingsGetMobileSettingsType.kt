package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * As a subclass, its generic superclass keeps MobileSettings readable at runtime.
 */
class MobileSettingsGetMobileSettingsType : TypeBase<MobileSettings>()
