/*
 * Fixes Any as the superclass type argument that CopyReceiveBlock reads reflectively.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class CopyReceiveTypeRef : TypeBase<Any>()
