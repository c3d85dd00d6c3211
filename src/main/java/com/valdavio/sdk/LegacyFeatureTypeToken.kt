/*
 * Token whose generic superclass records LegacyFeature? for reflective reads.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LegacyFeatureTypeToken : TypeBase<LegacyFeature?>() {}
