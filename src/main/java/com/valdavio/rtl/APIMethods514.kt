/*
 * Sends the request and decodes its body into the reified type T inside execute's block, so
 * Success holds the decoded value rather than the raw response.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend inline fun <reified T> APIMethods514(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {

	val response = HttpStatement(builder, client).execute { response ->
		// The anonymous subclass keeps T in its generic supertype
		val base = object : TypeBase<T>() {}
		val superType = base::class.java.genericSuperclass!!
		// The first type argument is T with its generics kept, such as List<String> rather than a
		// bare List.
		val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
		val info = TypeInfo(T::class, reifiedType, typeOf<T>())
		// Decoding happens inside the block because execute returns the block's value and releases
		// the response afterwards.
		response.call.receive(info) as T
	}
	return ApiResult.Success(response)
 }
