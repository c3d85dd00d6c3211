package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Captures the [Theme] type argument for response type resolution.
 */
class DefaultThemeTypeReference : TypeBase<Theme>()
