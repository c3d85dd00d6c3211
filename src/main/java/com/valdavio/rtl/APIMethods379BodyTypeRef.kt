/*
 * Fixes Any as the superclass type argument that APIMethods379Body reads by reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class APIMethods379BodyTypeRef : TypeBase<Any>() {}
