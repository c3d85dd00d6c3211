/*
 * Fixes Any? as the TypeBase type argument that APIMethods711Block reads through reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods711ObjectType : TypeBase<Any?>()
