/*
 * Turns a response body into Array<ScheduledPlan>. It passes receive a TypeInfo whose Java type is
 * taken from the first type argument of ScheduledPlansForLookmlDashboardGetPlansType's generic
 * superclass, which keeps the element type that erasure would drop.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class ScheduledPlansForLookmlDashboardGetResponse : suspend (HttpResponse) -> Array<ScheduledPlan> {
    public override suspend operator fun invoke(response: HttpResponse): Array<ScheduledPlan> = response.call.receive(TypeInfo(Array<ScheduledPlan>::class, ScheduledPlansForLookmlDashboardGetPlansType()
            .let { it::class.java.genericSuperclass!! }
            .let { it as ParameterizedType }
            .let { it.actualTypeArguments.first()!! }, typeOf<Array<ScheduledPlan>>())) as Array<ScheduledPlan>
}
