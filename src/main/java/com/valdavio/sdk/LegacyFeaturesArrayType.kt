package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Type token for an array of [LegacyFeature], read through its generic superclass.
 */
class LegacyFeaturesArrayType : TypeBase<Array<LegacyFeature>>()
