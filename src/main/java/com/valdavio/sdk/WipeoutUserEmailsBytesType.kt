/*
 * Defines a file-private TypeBase subclass bound to the ByteArray type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

private class WipeoutUserEmailsBytesType : TypeBase<ByteArray>()
