package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing TypeBase keeps HttpStatement readable through genericSuperclass despite erasure.
 */
internal class DeleteConnectionDelete1Type : TypeBase<HttpStatement>()
