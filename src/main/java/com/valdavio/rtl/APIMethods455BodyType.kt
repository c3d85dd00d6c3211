/*
 * Holds Any as a type argument readable at runtime.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

/**
 * Read by apiMethods455Body through genericSuperclass.
 */
class APIMethods455BodyType : TypeBase<Any>()
