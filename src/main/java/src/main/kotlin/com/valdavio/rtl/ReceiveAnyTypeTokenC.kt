package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Carries Any? as its generic superclass argument, which ReceiveBodyC reads reflectively.
 */
class ReceiveAnyTypeTokenC : TypeBase<Any?>()
