/*
 * A TypeBase subclass whose generic superclass argument records HttpStatement for reflective
 * lookup.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class MoveDashboardPatchStatementType : TypeBase<HttpStatement>()
