/*
 * APIMethods72Block reads this class's superclass type argument, Any?, as the body's target type.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods72BlockType : TypeBase<Any?>()
