package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf

class ScheduledPlanRunOnceByIdPost2 {
	public suspend operator fun invoke(response: HttpResponse): ScheduledPlan {
		val call = response.call
		// The reified body type is read from the generic superclass of the anonymous type holder
		val typeBase = ScheduledPlanTypeReference()
		// The holder declares exactly one type argument; the cast throws if its superclass is not
		// directly parameterized.
		val subType = (typeBase::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first() as Type
		return call.receive(TypeInfo(ScheduledPlan::class, subType, typeOf<ScheduledPlan>())) as ScheduledPlan
	}
}
