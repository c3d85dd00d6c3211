package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

/**
 * Subclassing fixes the type argument of TypeBase to nullable Any?.
 */
class TypedBodyTypeReference : TypeBase<Any?>()
