/*
 * Captures HttpStatement as TypeBase's type argument, recoverable through its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class AllUserSessionsStatementType : TypeBase<HttpStatement>()
