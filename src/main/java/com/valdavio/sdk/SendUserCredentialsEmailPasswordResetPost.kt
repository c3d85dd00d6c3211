/*
 * Sends the password-reset POST the caller built and returns the reply, decoded as a
 * CredentialsEmail, wrapped in a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 *
 * Posts a password reset for a user's email credentials.
 *
 * @return CredentialsEmail
 */
public suspend fun sendUserCredentialsEmailPasswordResetPost(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<CredentialsEmail> {
    // Prepares the statement without sending it; execute sends it.
    val statement = client.request<HttpStatement>(builder)
    // Decoding runs inside execute while the response is still open; errors propagate rather than
    // producing a failure.
    return ApiResult.Success(statement.execute { sendUserCredentialsEmailPasswordResetReceive(it) })
}
