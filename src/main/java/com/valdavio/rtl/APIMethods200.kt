/*
 * Runs a prepared HTTP request and returns its body received as Any?, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class APIMethods200(
	private val client: Ref.ObjectRef<HttpClient>,
	private val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
	/**
	 * The client and builder are read from their holders only on each call, so values set later
	 * are used.
	 */
	suspend operator fun invoke(): ApiResult<Any?> {
		val statement = HttpStatement(builder = builder.element!!, client = client.element!!)
		// The body is received inside the execute block, so it is read while the response is still
		// open.
		return ApiResult.Success(statement.execute { it.call.receive<Any?>() })
	}
}
