package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing records HttpStatement in the generic superclass, where reflection can read it
 * despite erasure.
 */
internal class APIMethods137Type : TypeBase<HttpStatement>()
