package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps nullable String readable at runtime through its generic superclass.
 */
class LockAllStringTypeToken : TypeBase<String?>() {}
