/*
 * Binds TypeBase to Ktor's HttpStatement type and adds no members.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementType241 : TypeBase<HttpStatement>()
