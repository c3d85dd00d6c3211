package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Type token whose generic superclass carries [Model].
 */
class GetModelBodyType : TypeBase<Model>()
