/*
 * Marker subclass whose generic superclass carries ByteArray, which DatagroupBodyReader reads
 * reflectively.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DatagroupByteArrayType: TypeBase<ByteArray>()
