/*
 * Runs a prepared HTTP request when invoked. It reads the client and request builder from shared
 * reference holders at call time and wraps the handler's result in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class APIMethods20(
	private val client: Ref.ObjectRef<HttpClient>,
	private val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
	suspend operator fun invoke(): ApiResult<Any?> {
		// Both holders must be filled before invoke, since a null element throws here.
		val statement = HttpStatement(builder = builder.element!!, client = client.element!!)
		return ApiResult.Success(statement.execute(APIMethods719Receive()))
	}
}
