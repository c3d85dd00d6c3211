/*
 * Fixes TypeBase's type argument to HttpStatement in a named class with no arguments.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DeleteBoardHttpStatementReference: TypeBase<HttpStatement>()
