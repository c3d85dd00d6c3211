/*
 * Marker type keeping ByteArray as TypeBase's reflectively readable type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UserAttributeUserValuesBytesType : TypeBase<ByteArray>()
