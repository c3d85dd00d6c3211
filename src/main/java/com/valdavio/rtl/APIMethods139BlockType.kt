/*
 * Fixes Any? as TypeBase's argument, which APIMethods139Block reads back by reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

internal class APIMethods139BlockType : TypeBase<Any?>()
