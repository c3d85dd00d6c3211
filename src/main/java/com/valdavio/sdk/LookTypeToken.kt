package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps LookWithQuery in the generic superclass, readable at runtime.
 */
class LookTypeToken : TypeBase<LookWithQuery>()
