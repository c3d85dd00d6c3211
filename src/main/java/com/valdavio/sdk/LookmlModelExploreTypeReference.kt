package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

// Subclass whose generic superclass carries the LookmlModelExplore type argument at runtime.
internal class LookmlModelExploreTypeReference : TypeBase<LookmlModelExplore>()
