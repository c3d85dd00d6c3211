/*
 * Fixes Any? as TypeBase's argument, which APIMethods138Block reads back by reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

internal class APIMethods138BlockType : TypeBase<Any?>()
