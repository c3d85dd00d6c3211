/*
 * Subclasses TypeBase with ByteArray so that its generic superclass records ByteArray as the type
 * argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

internal class DeleteUserAttributeUserValueByteArrayType() : TypeBase<ByteArray>()
