/*
 * Sends the request held in builder through the given client and decodes the response body as a
 * BoardSection, returned inside ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.coroutineScope

// Runs the prepared request and reads the response body as a BoardSection.
suspend fun LookerSDK.board_section(client: HttpClient, builder: HttpRequestBuilder): ApiResult<BoardSection> =
	coroutineScope {
		// The body is read inside the execute block, while the response is still open.
		ApiResult.Success(client.request<HttpStatement>(builder).execute { response: HttpResponse ->
			response.receive<BoardSection>()
		})
	}
