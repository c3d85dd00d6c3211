package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Carries Any? as its generic superclass argument, which ReceiveBodyB reads reflectively.
 */
class ReceiveAnyTypeTokenB : TypeBase<Any?>()
