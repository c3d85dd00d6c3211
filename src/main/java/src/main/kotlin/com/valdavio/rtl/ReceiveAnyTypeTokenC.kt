/*
 * Concrete subclass that fixes Any? as TypeBase's argument, which ReceiveBodyC reads back
 * reflectively.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class ReceiveAnyTypeTokenC : TypeBase<Any?>()
