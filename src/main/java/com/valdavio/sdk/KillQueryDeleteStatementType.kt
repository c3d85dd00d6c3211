/*
 * Subclass fixing TypeBase's type argument to HttpStatement, recorded in its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class KillQueryDeleteStatementType: TypeBase<HttpStatement>()
