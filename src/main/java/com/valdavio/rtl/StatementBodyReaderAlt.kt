/*
 * Same body reading as readStatementBody, under a separate name, built from the class, reflect
 * Type and KType of T.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse

import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * The opt-in covers typeOf; the double-bang calls throw if the superclass carries no type
 * argument.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> readStatementBodyAlt(response: HttpResponse): T =
    response.call.receive(
        TypeInfo(
            T::class,
            // The anonymous subclass keeps T in its generic superclass
            (object : TypeBase<T>() {})::class.java.genericSuperclass!!.let { it as ParameterizedType }
                .actualTypeArguments.first()!!,
            typeOf<T>()
        )
    ) as T
