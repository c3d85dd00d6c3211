package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps nullable LegacyFeature readable at runtime through its generic superclass.
 */
class LegacyFeatureTypeToken : TypeBase<LegacyFeature?>() {}
