/*
 * Binds TypeBase to Ktor's HttpStatement as a concrete class with no members.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class RenderTaskStatementType : TypeBase<HttpStatement>()
