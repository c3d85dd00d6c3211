/*
 * Runs the prepared request and decodes the response body into an array of SchemaColumns, then
 * wraps it in a success result. A type description is built from the class, the captured Java type
 * and the Kotlin type.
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

/**
 * The caller fills in the builder. Errors from executing or decoding are thrown out of this
 * function, because it only ever builds Success.
 */
internal suspend fun connectionColumnsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<SchemaColumns>> {
  val statement = HttpStatement(builder, client)
  // The body is decoded inside the execute block, while the response is still open.
  val result = statement.execute { response ->
    // The anonymous subclass keeps the generic argument, so the reified type can be read back
    ((object: TypeBase<Array<SchemaColumns>>() {})::class.java.genericSuperclass!! as ParameterizedType)
      .actualTypeArguments.first()!!.let { type ->
      TypeInfo(
        Array<SchemaColumns>::class,
        type,
        typeOf<Array<SchemaColumns>>())
    }.let { typeInfo ->
      response.call.receive(typeInfo) as Array<SchemaColumns>
    }
  }
  return ApiResult.Success(result)
}
