/*
 * Fetches a LookML dashboard's scheduled plans as an ApiResult. It builds an HttpStatement from a
 * request builder and a client that sit in caller-shared Ref holders, then executes it with
 * ScheduledPlansForLookmlDashboardGetResponse as the body decoder. Because the holders are read at
 * each invocation, values set after construction are the ones used.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

class ScheduledPlansForLookmlDashboardGet(private val client: Ref.ObjectRef<Any?>,
        private val builder: Ref.ObjectRef<Any?>) : suspend (Any?) -> ApiResult<Array<ScheduledPlan>> {
    public override suspend operator fun invoke(scope: Any?): ApiResult<Array<ScheduledPlan>> {
        // A cast fails if a holder is still null or holds an unexpected type; no request goes out
        // until execute.
        var statement = HttpStatement(builder.element as HttpRequestBuilder, client.element as HttpClient)
        // Resolve the statement by its requested type: itself, an executed response, or a received body
        val statementClass = HttpStatement::class
        when (statementClass) {
            HttpStatement::class -> Unit
            HttpResponse::class -> statement = statement.execute() as HttpStatement
            else -> {
                val response = statement.executeUnsafe()
                try {
                    // The statement type is recovered from
                    // ScheduledPlansForLookmlDashboardGetStatementType's generic superclass.
                    statement = response.call.receive(TypeInfo(HttpStatement::class, ScheduledPlansForLookmlDashboardGetStatementType()
                            .let { it::class.java.genericSuperclass!! }
                            .let { it as ParameterizedType }
                            .let { it.actualTypeArguments.first()!! }, typeOf<HttpStatement>())) as HttpStatement
                } finally {
                    // Completing in finally frees the response whether or not receive succeeds.
                    response.complete()
                }
            }
        }
        // The decoder runs inside execute, which releases the response afterwards; any exception
        // escapes instead of being wrapped.
        return ApiResult.Success(statement.execute(ScheduledPlansForLookmlDashboardGetResponse()))
    }
}
