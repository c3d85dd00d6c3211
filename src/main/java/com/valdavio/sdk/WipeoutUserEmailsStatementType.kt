/*
 * Defines a file-private TypeBase subclass bound to Ktor's HttpStatement type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

private class WipeoutUserEmailsStatementType : TypeBase<HttpStatement>()
