/*
 * Concrete subclass that fixes Any? as TypeBase's argument, which ReceiveBodyB reads back
 * reflectively.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class ReceiveAnyTypeTokenB : TypeBase<Any?>()
