/*
 * Declares a file-private TypeBase subclass fixed to Ktor's HttpStatement type.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

private class CreateBoardItemStatementTypeReference : TypeBase<HttpStatement>()
