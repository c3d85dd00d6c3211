/*
 * Runs the request and converts the response body to T while execute's block is active, wrapping
 * that decoded object in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend inline fun <reified T> APIMethods515(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
	val response = HttpStatement(builder, client).execute { response ->
		// The anonymous subclass keeps T in its generic supertype
		val base = object : TypeBase<T>() {}
		val superType = base::class.java.genericSuperclass!!
		// This argument keeps nested type parameters of T that the KClass alone would erase.
		val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
		val info = TypeInfo(T::class, reifiedType, typeOf<T>())
		// Decoding must finish here, since execute returns what this block yields and releases the
		// response once the block ends.
		response.call.receive(info) as T
	}
	return ApiResult.Success(response)
 }
