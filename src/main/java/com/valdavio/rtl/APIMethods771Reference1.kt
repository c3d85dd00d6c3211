/*
 * Subclass whose generic superclass records HttpStatement, which can be read at runtime through
 * reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal class APIMethods771Reference1: TypeBase<HttpStatement>()
