/*
 * Subclasses TypeBase with Any, so reflection can recover Any later.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class AltObjectBodyTypeToken : TypeBase<Any>()
