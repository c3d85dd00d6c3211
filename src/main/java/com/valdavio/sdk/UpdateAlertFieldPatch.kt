/*
 * Sends a request the caller has already built and decodes the response body as an Alert. The
 * builder is used exactly as given, so its method, URL and body must be set first, and the body is
 * read inside the execute block.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * The TypeInfo carries the class, the Java type read from a TypeBase subclass and the Kotlin type.
 * Nothing here catches a failing call or decode, so a decoded Alert always comes back as Success.
 */
public suspend fun HttpClient.updateAlertFieldPatch(builder: HttpRequestBuilder): ApiResult<Alert> =
    ApiResult.Success(HttpStatement(builder, this).execute { response -> response.call.receive(
                TypeInfo(
                    Alert::class,
                    // The anonymous subclass keeps the generic argument readable at runtime
                    (object : TypeBase<Alert>() {}.javaClass.genericSuperclass!! as ParameterizedType)
                        .actualTypeArguments.first()!!,
                    typeOf<Alert>()
                )
            ) as Alert })
