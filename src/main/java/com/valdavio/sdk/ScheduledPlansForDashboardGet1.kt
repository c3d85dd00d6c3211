/*
 * Executes the prepared request on the shared client and hands the response to
 * ScheduledPlansForDashboardGet2 inside execute's block, while the response is still open. The
 * decoded array, possibly empty, is returned as a success, and exceptions propagate uncaught.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class ScheduledPlansForDashboardGet1(private val clientRef: Ref.ObjectRef<HttpClient>,
		private val builderRef: Ref.ObjectRef<HttpRequestBuilder>) {
	public suspend operator fun invoke(): ApiResult<Array<ScheduledPlan>> {
		val httpStatement = HttpStatement(builder, client)
		val result = httpStatement.execute { res: HttpResponse ->
			val invoke = ScheduledPlansForDashboardGet2()
			invoke.invoke(res)
		}
		return ApiResult.Success(result)
	}

	private val client: HttpClient get() = clientRef.element

	/**
	 * Read through the reference on each call, so a builder reassigned later is used.
	 */
	private val builder: HttpRequestBuilder get() = builderRef.element
}
