/*
 * Declares an internal subclass whose TypeBase type argument is ByteArray.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

internal class LookerSDKStreamCreateIntegrationHubBytesType : TypeBase<ByteArray>()
