/*
 * Declares an internal subclass fixing the TypeBase type argument to ByteArray.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

internal class LookerSDKStreamCreateGroupBytesType : TypeBase<ByteArray>()
