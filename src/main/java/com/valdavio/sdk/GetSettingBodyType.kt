package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Type token whose generic superclass carries [Setting].
 */
class GetSettingBodyType : TypeBase<Setting>()
