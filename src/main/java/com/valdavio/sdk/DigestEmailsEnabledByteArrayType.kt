/*
 * Marker subclass that fixes ByteArray as TypeBase's type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DigestEmailsEnabledByteArrayType: TypeBase<ByteArray>()
