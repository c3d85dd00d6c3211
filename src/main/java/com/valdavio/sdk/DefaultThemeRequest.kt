/*
 * Executes the prepared request and decodes the body as Theme through Ktor's receive, using a
 * TypeInfo whose Java type comes from DefaultThemeTypeReference; the decoded value is returned as
 * ApiResult.Success.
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
internal suspend fun defaultThemeRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Theme> {
    val response = HttpStatement(builder, client).execute {
        // Read the captured type argument from the type reference's generic superclass
        val base = DefaultThemeTypeReference()
        val superType = base::class.java.genericSuperclass!!
        // DefaultThemeTypeReference extends TypeBase<Theme>, so the first actual type argument is
        // the Theme class.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        it.call.receive(TypeInfo(Theme::class, reifiedType, typeOf<Theme>())) as Theme
    }
    return ApiResult.Success(response)
}
