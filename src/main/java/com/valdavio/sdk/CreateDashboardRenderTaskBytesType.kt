package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * A named subclass that fixes ByteArray as the TypeBase type argument.
 */
class CreateDashboardRenderTaskBytesType : TypeBase<ByteArray>()
