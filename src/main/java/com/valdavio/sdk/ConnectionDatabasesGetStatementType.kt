/*
 * Named subclass that fixes HttpStatement as the generic argument of TypeBase.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class ConnectionDatabasesGetStatementType : TypeBase<HttpStatement>()
