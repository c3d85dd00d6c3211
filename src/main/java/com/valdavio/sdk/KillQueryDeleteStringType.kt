package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing records String as the superclass type argument, so it survives erasure.
 */
class KillQueryDeleteStringType: TypeBase<String>()
