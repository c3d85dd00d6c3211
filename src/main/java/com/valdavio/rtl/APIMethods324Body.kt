/*
 * Suspends while reading the response body and converts it to reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> APIMethods324Body(response: HttpResponse): T {
    return response.receive<T>()
}
