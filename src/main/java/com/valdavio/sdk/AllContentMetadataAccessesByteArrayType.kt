/*
 * Fixes ByteArray as TypeBase's type argument, which stays readable at runtime through the generic
 * superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllContentMetadataAccessesByteArrayType : TypeBase<ByteArray>()
