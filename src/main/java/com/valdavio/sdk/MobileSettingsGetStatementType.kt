package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * As a subclass, its generic superclass keeps HttpStatement readable at runtime.
 */
class MobileSettingsGetStatementType : TypeBase<HttpStatement>()
