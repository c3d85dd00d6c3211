package com.valdavio.sdk

import io.ktor.client.call.d_2

// Subclass whose generic superclass carries the LookmlModelExplore type argument at runtime.
internal class LookmlModelExploreTypeReference : d_2<LookmlModelExplore>()
