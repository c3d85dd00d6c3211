/*
 * Subclasses TypeBase with ByteArray fixed as its type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteModelSetBytesType : TypeBase<ByteArray>()
