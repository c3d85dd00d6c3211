/*
 * Names a TypeBase subclass whose generic superclass records MobileSettings.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class MobileSettingsGetMobileSettingsType : TypeBase<MobileSettings>()
