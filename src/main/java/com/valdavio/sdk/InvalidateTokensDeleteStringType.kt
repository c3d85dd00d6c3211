package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps String in the generic superclass, where reflection can read it despite
 * erasure.
 */
class InvalidateTokensDeleteStringType: TypeBase<String>()
