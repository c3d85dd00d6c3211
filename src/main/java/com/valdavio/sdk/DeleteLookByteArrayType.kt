/*
 * Subclasses TypeBase with ByteArray bound as its generic type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteLookByteArrayType : TypeBase<kotlin.ByteArray>()
