/*
 * Concrete subclass that keeps HttpStatement in its generic superclass for reflective lookup.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementTypeTokenC : TypeBase<HttpStatement>()
