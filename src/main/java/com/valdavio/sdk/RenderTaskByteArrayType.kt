/*
 * Binds TypeBase to ByteArray as a concrete class, adding no members.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class RenderTaskByteArrayType : TypeBase<ByteArray>()
