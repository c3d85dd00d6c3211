/*
 * Subclass that fixes TypeBase's type argument to nullable Any?, mirroring TypedBodyTypeReference.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class TypedBodyTypeReferenceAlt : TypeBase<Any?>()
