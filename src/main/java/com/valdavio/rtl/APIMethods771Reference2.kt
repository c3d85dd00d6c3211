/*
 * Subclass recording Any as its superclass type argument, which apiMethods771Block reads by
 * reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

internal class APIMethods771Reference2: TypeBase<Any>()
