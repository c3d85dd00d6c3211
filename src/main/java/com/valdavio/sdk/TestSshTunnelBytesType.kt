package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

// Keeps ByteArray as the generic type argument of its superclass.
class TestSshTunnelBytesType : TypeBase<ByteArray>()
