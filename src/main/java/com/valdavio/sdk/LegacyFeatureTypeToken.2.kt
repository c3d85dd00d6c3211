/*
 * Keeps LegacyFeature as a superclass type argument that LegacyFeatureReceiveLambda reads.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LegacyFeatureTypeToken : TypeBase<LegacyFeature>()
