/*
 * Fixes TypeBase's type argument to ByteArray in a member-less class.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UserCredentialsGoogleBytesType : TypeBase<ByteArray>()
