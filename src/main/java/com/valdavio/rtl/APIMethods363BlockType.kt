/*
 * APIMethods363Block reads this subclass's TypeBase argument, Any, as its response type.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods363BlockType: TypeBase<Any>()
