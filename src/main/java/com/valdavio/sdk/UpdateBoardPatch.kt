/*
 * Executes a prepared request with this client and decodes the response body as a Board. The
 * caller's builder fixes the method, URL and body, and the body is decoded inside the execute
 * block.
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
 * TypeInfo is built from the Board class, the generic argument of a TypeBase subclass and typeOf.
 * No error is caught here, so a Board is only ever returned wrapped in Success.
 */
suspend fun HttpClient.updateBoardPatch(builder: HttpRequestBuilder): ApiResult<Board> =
        ApiResult.Success(HttpStatement(builder, this).execute { response -> response.call.receive(
            TypeInfo(
                Board::class,
                // The anonymous subclass keeps the generic argument readable at runtime
                (object : TypeBase<Board>() {}.javaClass.genericSuperclass!! as ParameterizedType)
                    .actualTypeArguments.first()!!,
                typeOf<Board>()
            )
        ) as Board })
