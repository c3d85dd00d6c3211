/*
 * Fixes TypeBase's type argument to HttpStatement, kept in this class's generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class AllGroupsStatementType : TypeBase<HttpStatement>()
