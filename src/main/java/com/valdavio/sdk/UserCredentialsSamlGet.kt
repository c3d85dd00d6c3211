/*
 * Executes a prebuilt request on the supplied client and returns the response body decoded as
 * CredentialsSaml inside ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.reflect.typeOf

class UserCredentialsSamlGet(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {
    suspend operator fun invoke(): ApiResult.Success<CredentialsSaml> {
        val api = HttpStatement(builder, client)
        val result = api.execute {
            // Decoding runs inside execute, before the response is released; TypeInfo names the
            // target type for deserialization.
            it.call.receive(TypeInfo(CredentialsSaml::class, CredentialsSaml::class.java, typeOf<CredentialsSaml>())) as CredentialsSaml
        }
        return ApiResult.Success(result)
    }
}
