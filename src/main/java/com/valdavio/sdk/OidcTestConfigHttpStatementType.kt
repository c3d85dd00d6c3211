package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Named subclass; its generic superclass keeps HttpStatement after type erasure.
 */
class OidcTestConfigHttpStatementType : TypeBase<HttpStatement>()
