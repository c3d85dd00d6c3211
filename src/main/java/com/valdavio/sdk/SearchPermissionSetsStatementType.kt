/*
 * Captures HttpStatement as the TypeBase type argument, readable through this class's generic
 * superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class SearchPermissionSetsStatementType : TypeBase<HttpStatement>()
