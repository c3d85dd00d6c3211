/*
 * Reads an HTTP response body as the reified type T by giving Ktor's receive a TypeInfo built from
 * T and casting the result.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse

import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * TypeInfo takes T's class, its Java Type and its KType; the Java Type keeps generic arguments
 * such as List<String>, which the class alone loses.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> readStatementBody(response: HttpResponse): T =
    response.call.receive(
        TypeInfo(
            T::class,
            // The anonymous subclass keeps T in its generic superclass
            (object : TypeBase<T>() {})::class.java.genericSuperclass!!.let { it as ParameterizedType }
                .actualTypeArguments.first()!!,
            typeOf<T>()
        )
    ) as T
