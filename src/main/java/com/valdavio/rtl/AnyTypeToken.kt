/*
 * Subclassing TypeBase with Any fixes Any as a reflectable type argument.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class AnyTypeToken : TypeBase<Any>()
