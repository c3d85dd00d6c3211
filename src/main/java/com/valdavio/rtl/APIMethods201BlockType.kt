/*
 * Declares a TypeBase subclass whose type argument is fixed to nullable Any?.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods201BlockType : TypeBase<Any?>()
