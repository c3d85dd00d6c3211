/*
 * A TypeBase subclass fixed to ByteArray, so reflection on its generic superclass yields
 * ByteArray.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LookerSDKStreamCreateBoardSectionPostBytesType : TypeBase<ByteArray>()
