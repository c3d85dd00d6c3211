/*
 * Subclasses TypeBase with ByteArray, keeping that argument readable through reflection at
 * runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LookerSDKStream_active_themes_inlined_get_1_2_1 : TypeBase<ByteArray>()
