/*
 * Reads the whole response body into a byte array for workspaceGet.
 */
package com.valdavio.sdk

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

internal suspend fun workspaceGetBody(response: HttpResponse): ByteArray =
    response.receive<ByteArray>()
