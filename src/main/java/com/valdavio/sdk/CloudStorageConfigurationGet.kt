/*
 * Sends the prepared request through the given client and decodes the response body as a
 * BackupConfiguration, returned inside ApiResult.Success.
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

// Runs the prepared request and reads the response body as a BackupConfiguration.
suspend fun LookerSDK.cloud_storage_configuration(client: HttpClient, builder: HttpRequestBuilder): ApiResult<BackupConfiguration> =
	coroutineScope {
		// Only Success is built here, so a failed call or failed decode leaves this function as a
		// thrown exception.
		ApiResult.Success(client.request<HttpStatement>(builder).execute { response: HttpResponse ->
			response.receive<BackupConfiguration>()
		})
	}
