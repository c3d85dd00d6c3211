package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * This concrete subclass keeps HttpStatement readable at runtime through genericSuperclass.
 */
class DeleteContentFavoriteStatementType : TypeBase<HttpStatement>()
