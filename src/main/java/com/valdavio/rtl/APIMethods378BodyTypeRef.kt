/*
 * Fixes Any as the superclass type argument that APIMethods378Body reads by reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods378BodyTypeRef : TypeBase<Any>() {}
