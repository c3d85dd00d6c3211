/*
 * getAllConnections reads ByteArray from this subclass's generic superclass as the response body
 * type.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllConnectionsByteArrayType : TypeBase<ByteArray>()
