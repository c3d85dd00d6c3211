/*
 * Captures ByteArray as the TypeBase type argument, readable through this class's generic
 * superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class SearchPermissionSetsBytesType : TypeBase<ByteArray>()
