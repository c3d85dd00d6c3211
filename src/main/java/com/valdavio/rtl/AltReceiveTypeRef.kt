/*
 * Fixes Any as the superclass type argument that AltReceiveBlock reads reflectively.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class AltReceiveTypeRef : TypeBase<Any>()
