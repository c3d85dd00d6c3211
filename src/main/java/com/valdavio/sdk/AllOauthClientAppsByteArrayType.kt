/*
 * Fixes TypeBase's type argument to ByteArray and adds no members of its own.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllOauthClientAppsByteArrayType : TypeBase<ByteArray>()
