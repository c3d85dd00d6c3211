/*
 * Fixes HttpStatement as TypeBase's type argument, kept in the generic superclass signature for
 * runtime reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class AllConnectionsStatementType : TypeBase<HttpStatement>()
