/*
 * Sends the request the builder describes and decodes the response body into a CostEstimate. The
 * result is returned as a success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend fun connectionCostEstimatePost(client: HttpClient, builder: HttpRequestBuilder): ApiResult<CostEstimate> {
  val statement = HttpStatement(builder, client)
  // TypeInfo combines the class, the Java type read from the anonymous subclass and the Kotlin
  // type, so receive can choose the matching deserializer.
  val result = statement.execute { response ->
    // The anonymous subclass keeps the generic argument, so the reified type can be read back
    ((object: TypeBase<CostEstimate>() {})::class.java.genericSuperclass!! as ParameterizedType)
      .actualTypeArguments.first()!!.let { type ->
      TypeInfo(
        CostEstimate::class,
        type,
        typeOf<CostEstimate>())
    }.let { typeInfo ->
      response.call.receive(typeInfo) as CostEstimate
    }
  }
  return ApiResult.Success(result)
}
