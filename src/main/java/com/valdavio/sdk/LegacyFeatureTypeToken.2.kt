package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps LegacyFeature in the generic superclass, readable at runtime.
 */
class LegacyFeatureTypeToken : TypeBase<LegacyFeature>()
