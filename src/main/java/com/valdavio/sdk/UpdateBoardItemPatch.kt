/*
 * Runs a caller-built request through this client and decodes the response body into a BoardItem.
 * The request is sent as configured, and receive runs inside the execute block while the response
 * is still open.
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
 * Receive gets the BoardItem class and its Java and Kotlin types together. The value is cast to
 * BoardItem and wrapped in Success, and any exception from execute or receive goes to the caller.
 */
suspend fun HttpClient.updateBoardItemPatch(builder: HttpRequestBuilder): ApiResult<BoardItem> =
        ApiResult.Success(HttpStatement(builder, this).execute { response -> response.call.receive(
            TypeInfo(
                BoardItem::class,
                // The anonymous subclass keeps the generic argument readable at runtime
                (object : TypeBase<BoardItem>() {}.javaClass.genericSuperclass!! as ParameterizedType)
                    .actualTypeArguments.first()!!,
                typeOf<BoardItem>()
            )
        ) as BoardItem })
