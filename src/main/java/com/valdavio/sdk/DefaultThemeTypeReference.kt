package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Captures the [Theme] type argument for response type resolution.
 */
class DefaultThemeTypeReference : TypeBase<Theme>()
