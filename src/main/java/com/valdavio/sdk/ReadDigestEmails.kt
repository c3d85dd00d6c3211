package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend fun HttpResponse.readDigestEmails(): DigestEmails {
    // The reified Java type is taken from the generic superclass of an anonymous TypeBase subclass.
    val typeInfo = TypeInfo(
        DigestEmails::class,
        (object : TypeBase<DigestEmails>() {}.javaClass.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
        typeOf<DigestEmails>()
    )
    // Any failure to convert the body to DigestEmails is thrown by receive and is not caught here.
    return call.receive(typeInfo) as DigestEmails
}
