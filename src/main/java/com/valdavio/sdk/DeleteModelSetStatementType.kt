package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * The fixed type argument HttpStatement stays readable through the generic superclass.
 */
class DeleteModelSetStatementType : TypeBase<HttpStatement>()
