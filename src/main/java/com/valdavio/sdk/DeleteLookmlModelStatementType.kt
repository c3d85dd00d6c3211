package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing records HttpStatement in the superclass signature so reflection can read it.
 */
class DeleteLookmlModelStatementType : TypeBase<HttpStatement>()
