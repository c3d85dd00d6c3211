/*
 * Marker subclass whose generic superclass carries ByteArray as TypeBase's type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

private class OidcConfigByteArrayType : TypeBase<ByteArray>()
