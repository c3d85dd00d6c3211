/*
 * Subclass that fixes TypeBase's type argument to HttpStatement, like StatementTypeReference.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementTypeReferenceAlt : TypeBase<HttpStatement>()
