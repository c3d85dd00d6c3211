/*
 * Subclassing TypeBase keeps HttpStatement as a type argument readable through reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementTypeToken : TypeBase<HttpStatement>()
