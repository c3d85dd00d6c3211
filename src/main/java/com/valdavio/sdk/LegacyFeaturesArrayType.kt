package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Type token for an array of [LegacyFeature], read through its generic superclass.
 */
class LegacyFeaturesArrayType : TypeBase<Array<LegacyFeature>>()
