package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing TypeBase keeps HttpStatement as a superclass type argument that reflection can read.
 */
class DeleteContentMetadataAccessDeleteStatementType : TypeBase<HttpStatement>() {}
