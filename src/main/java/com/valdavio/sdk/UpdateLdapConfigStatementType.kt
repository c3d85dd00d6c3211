package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing TypeBase makes HttpStatement the generic superclass argument, so it can be read back
 * by reflection at runtime.
 */
class UpdateLdapConfigStatementType : TypeBase<HttpStatement>()
