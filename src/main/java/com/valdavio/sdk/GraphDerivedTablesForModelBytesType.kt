package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/** Type token for [ByteArray]. */
class GraphDerivedTablesForModelBytesType : TypeBase<ByteArray>()
