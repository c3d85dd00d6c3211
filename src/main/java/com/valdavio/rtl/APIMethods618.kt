/*
 * Runs one HTTP request from a shared client and builder, returning the decoded body as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class APIMethods618(private val client: Ref.ObjectRef<HttpClient>,
	private val builder: Ref.ObjectRef<HttpRequestBuilder>) {
	/**
	 * Ref elements are read on each call, so reassigning them beforehand changes the next request.
	 */
	suspend operator fun invoke(): com.valdavio.rtl.ApiResult.Success<Any?> {
		return com.valdavio.rtl.ApiResult.Success(
			HttpStatement(builder.element, client.element).receive<HttpStatement>()
				.execute(APIMethods619Response()))
	}
}
