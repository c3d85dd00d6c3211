/*
 * Runs the caller-built request on the given Ktor client and returns the body, received as a
 * String, wrapped in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun invalidateTokensDelete(client: HttpClient, builder: HttpRequestBuilder): ApiResult<String> {
  val statement = HttpStatement(builder = builder, client = client)
  val response = statement.execute {
    // Resolve the reified body type from the anonymous type token's superclass
    val typeToken = InvalidateTokensDeleteStringType()
    val superType = typeToken::class.java.genericSuperclass!!
    // InvalidateTokensDeleteStringType extends TypeBase<String>, so this yields String, the Java
    // type passed to receive.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    it.call.receive(TypeInfo(String::class, reifiedType, typeOf<String>())) as String
  }
  // Exceptions from execute or receive propagate to the caller, and no failure result is built
  // here.
  return ApiResult.Success(response)
}
