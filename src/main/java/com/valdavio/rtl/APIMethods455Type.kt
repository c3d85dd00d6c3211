/*
 * Holds HttpStatement as a runtime-readable type argument.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Reflected by apiMethods455 when building a TypeInfo.
 */
class APIMethods455Type : TypeBase<HttpStatement>()
