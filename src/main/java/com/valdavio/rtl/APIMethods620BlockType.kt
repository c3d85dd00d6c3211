/*
 * Supplies Any? as the body type apiMethods620Block reads from its generic superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods620BlockType : TypeBase<Any?>()
