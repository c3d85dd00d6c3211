/*
 * A concrete TypeBase subclass whose type argument is HttpStatement.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class CreatePermissionSetStatementType : TypeBase<HttpStatement>()
