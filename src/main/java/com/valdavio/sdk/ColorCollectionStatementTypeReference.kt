package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement as the type argument, readable at runtime despite erasure.
 */
class ColorCollectionStatementTypeReference : TypeBase<HttpStatement>()
