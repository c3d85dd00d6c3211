/*
 * Declares a TypeBase subclass whose fixed String type argument stays readable at runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class InvalidateTokensStringType : TypeBase<String>()
