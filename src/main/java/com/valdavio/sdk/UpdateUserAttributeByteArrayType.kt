/*
 * Pins TypeBase's type argument to ByteArray in an empty concrete subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UpdateUserAttributeByteArrayType : TypeBase<ByteArray>() {}
