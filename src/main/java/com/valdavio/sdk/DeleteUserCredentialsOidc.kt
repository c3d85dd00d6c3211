package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.coroutineScope

/**
 *
 * Delete a UserCredentialsOIDC
 * @param userId User Id
 * @param fields Requested fields.
*/
suspend fun LookerSDK.delete_user_credentials_oidc(
              userId: Long, fields: String?): ApiResult<String> {
    var client: HttpClient = this.client
    var builder = HttpRequestBuilder().apply {
        method = HttpMethod.Delete
        // The id is written as digits, so userId 42 gives /users/42/credentials_oidc.
        url("/users/${userId}/credentials_oidc")
       contentType(ContentType.Application.Json)

        url {
            // A null fields adds no query parameter; "id,email" adds ?fields=id,email.
            fields?.let {parameter("fields", it) }
        }

    }

    return coroutineScope {
        // This only prepares the request; it is sent when execute runs below.
        val statement = client.request<HttpStatement>(builder)
        // The response body is read as text and always wrapped as a success.
        ApiResult.Success(statement.execute { response -> response.receive<String>() })
    }
}
