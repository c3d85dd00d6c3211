/*
 * Names a concrete TypeBase subclass fixed to ByteArray as its type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class OidcTestConfigByteArrayType : TypeBase<ByteArray>()
