/*
 * Subclasses TypeBase so its generic superclass records the HttpStatement argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class UserCredentialsEmailStatementType : TypeBase<HttpStatement>()
