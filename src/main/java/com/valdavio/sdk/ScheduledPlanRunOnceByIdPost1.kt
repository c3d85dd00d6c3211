/*
 * Executes the prepared request on the shared client and hands the response to
 * ScheduledPlanRunOnceByIdPost2 inside execute's block, before the response is released. The
 * decoded ScheduledPlan is wrapped as a success, and exceptions from execute or decoding propagate
 * uncaught.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class ScheduledPlanRunOnceByIdPost1(private val clientRef: Ref.ObjectRef<HttpClient>,
		private val builderRef: Ref.ObjectRef<HttpRequestBuilder>) {
	public suspend operator fun invoke(): ApiResult<ScheduledPlan> {
		val httpStatement = HttpStatement(builder, client)
		val result = httpStatement.execute { res: HttpResponse ->
			val invoke = ScheduledPlanRunOnceByIdPost2()
			invoke.invoke(res)
		}
		return ApiResult.Success(result)
	}

	/**
	 * Read through the reference on each call, so a client reassigned later is used.
	 */
	private val client: HttpClient get() = clientRef.element

	private val builder: HttpRequestBuilder get() = builderRef.element
}
