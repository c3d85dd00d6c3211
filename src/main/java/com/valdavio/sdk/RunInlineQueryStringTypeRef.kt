package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps String visible at runtime as a type argument, despite erasure.
 */
class RunInlineQueryStringTypeRef : TypeBase<String>()
