/*
 * Decodes a response body as CredentialsEmail, passing Ktor a TypeInfo built from the type token's
 * captured argument.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
public suspend fun sendUserCredentialsEmailPasswordResetReceive(response: HttpResponse): CredentialsEmail {
    val call = response.call
    // The reified body type is read from the generic superclass of the type token
    val base = SendUserCredentialsEmailPasswordResetCredentialsEmailType()
    val superType = base::class.java.genericSuperclass!!
    // The cast succeeds because the token extends TypeBase with a concrete argument, which is
    // CredentialsEmail.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    val typeInfo = TypeInfo(CredentialsEmail::class, reifiedType, typeOf<CredentialsEmail>())
    // Ktor chooses the body converter from typeInfo; a result of another type makes the cast
    // throw.
    return call.receive(typeInfo) as CredentialsEmail
}
