package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/** Type token for [ByteArray]. */
class GroupBytesType : TypeBase<ByteArray>()
