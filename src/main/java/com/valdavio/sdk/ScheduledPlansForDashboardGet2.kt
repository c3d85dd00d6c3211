package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf

class ScheduledPlansForDashboardGet2 {
	public suspend operator fun invoke(response: HttpResponse): Array<ScheduledPlan> {
		val call = response.call
		// The reified body type is read from the generic superclass of the anonymous type holder
		val typeBase = ScheduledPlansForDashboardArrayType()
		// This argument is Array<ScheduledPlan>, matching the KClass and KType given to TypeInfo.
		val subType = (typeBase::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first() as Type
		return call.receive(TypeInfo(Array<ScheduledPlan>::class, subType, typeOf<Array<ScheduledPlan>>())) as Array<ScheduledPlan>
	}
}
