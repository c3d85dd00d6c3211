/*
 * Executes the prepared request on the given client and decodes the response body as
 * ColorCollection, returning it wrapped in ApiResult.Success. The Java type passed to the decoder
 * is read by reflection from the generic superclass of DefaultColorCollectionTypeReference.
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
internal suspend fun defaultColorCollectionRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ColorCollection> {
    val response = HttpStatement(builder, client).execute {
        // Read the captured type argument from the type reference's generic superclass
        val base = DefaultColorCollectionTypeReference()
        val superType = base::class.java.genericSuperclass!!
        // If that superclass is not parameterized, the cast throws and no result is produced.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        it.call.receive(
            TypeInfo(ColorCollection::class, reifiedType, typeOf<ColorCollection>())
        ) as ColorCollection
    }
    // Only Success is built here; any exception from execute or receive reaches the caller.
    return ApiResult.Success(response)
}
