/*
 * Subclass of TypeBase whose superclass type argument is fixed to ByteArray.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class GitDeployKeyBytesType : TypeBase<ByteArray>()
