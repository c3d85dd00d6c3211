package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class LookerSDK {

    private suspend fun postBoardSection(
        client: HttpClient,
        builder: HttpRequestBuilder,
    ): ApiResult<BoardSection> {
        val statement = HttpStatement(builder, client)
        // The response is only readable inside this block, so the body must be received here and
        // not after `execute` returns.
        val result = statement.execute { response ->
            val call = response.call
            // Capture the reified response type through an anonymous subclass
            val typeBase = object : TypeBase<BoardSection>() {}
            // The anonymous subclass keeps its type argument in its generic superclass at runtime,
            // so the cast and the `!!` hold here.
            val superType = typeBase::class.java.genericSuperclass!!
            val type = (superType as ParameterizedType).actualTypeArguments.first()!!
            // The receive call is given the class, the Java type and the Kotlin type together. The
            // cast throws if the body decodes to anything else.
            call.receive(TypeInfo(BoardSection::class, type, typeOf<BoardSection>())) as BoardSection
        }
        // Only `Success` is built here. Any failure leaves as an exception.
        return ApiResult.Success(result)
    }

    private suspend fun postColorCollection(
        client: HttpClient,
        builder: HttpRequestBuilder,
    ): ApiResult<ColorCollection> {
        val statement = HttpStatement(builder, client)
        val result = statement.execute { response ->
            val call = response.call
            // Capture the reified response type through an anonymous subclass
            val typeBase = object : TypeBase<ColorCollection>() {}
            val superType = typeBase::class.java.genericSuperclass!!
            val type = (superType as ParameterizedType).actualTypeArguments.first()!!
            call.receive(TypeInfo(ColorCollection::class, type, typeOf<ColorCollection>())) as ColorCollection
        }
        return ApiResult.Success(result)
    }

    private suspend fun postCommand(
        client: HttpClient,
        builder: HttpRequestBuilder,
    ): ApiResult<Command> {
        val statement = HttpStatement(builder, client)
        val result = statement.execute { response ->
            val call = response.call
            // Capture the reified response type through an anonymous subclass
            val typeBase = object : TypeBase<Command>() {}
            val superType = typeBase::class.java.genericSuperclass!!
            val type = (superType as ParameterizedType).actualTypeArguments.first()!!
            call.receive(TypeInfo(Command::class, type, typeOf<Command>())) as Command
        }
        return ApiResult.Success(result)
    }
}
