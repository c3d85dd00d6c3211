/*
 * Captures HttpStatement as a superclass type argument so reflection can read it.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class TypeReferenceHttpStatement : TypeBase<HttpStatement>() {
}
