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
 * @param client an instance of the HttpClient to use for the request
 * @param builder an instance builder that formulates the Http request
 * @return result of the all_users call
 */
public suspend fun all_users(client: HttpClient, builder: HttpRequestBuilder): ApiResult.Success<ByteArray> {
  // Receiving must happen within execute, since the response is released after the block ends.
  val result = HttpStatement(builder, client).execute {
    // an anonymous subclass keeps the ByteArray type argument available at runtime
    val base = object : TypeBase<ByteArray>() {}
    val superType = base::class.java.genericSuperclass!!
    // The only type argument of TypeBase here is ByteArray, so first() gives its runtime type.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    it.call.receive(TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())) as ByteArray
  }
  return ApiResult.Success(result)
}
