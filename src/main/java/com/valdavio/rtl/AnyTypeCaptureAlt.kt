/*
 * Subclass fixing TypeBase's type argument to Any, so reflection can read it back.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class AnyTypeCaptureAlt : TypeBase<Any>()
