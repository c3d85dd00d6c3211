package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Subclassing keeps String as a type argument readable at runtime.
 */
class ResetProjectToProductionStringTypeRef: d_2<String>() {}
