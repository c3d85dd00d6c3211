/*
 * APIMethods364Block reads this subclass's TypeBase argument, Any, as its response type.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods364BlockType: TypeBase<Any>()
