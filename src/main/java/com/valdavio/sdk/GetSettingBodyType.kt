package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Type token whose generic superclass carries [Setting].
 */
class GetSettingBodyType : TypeBase<Setting>()
