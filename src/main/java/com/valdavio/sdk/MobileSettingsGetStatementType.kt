/*
 * Names a TypeBase subclass whose generic superclass records HttpStatement.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class MobileSettingsGetStatementType : TypeBase<HttpStatement>()
