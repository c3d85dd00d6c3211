package com.valdavio.rtl

import com.valdavio.sdk.ApiSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime

/** Sends requests to the API at the settings' base URL and version. */
class Transport(val apiSettings: ApiSettings) {
    val client = HttpClient(OkHttp) { install(JsonFeature) { serializer = GsonSerializer() } }

    /** A request to /api/{version}{path}, signed with the token when one is given. */
    fun request(method: HttpMethod, path: String, token: String?, query: Map<String, Any?> = mapOf(), body: Any? = null) =
        HttpRequestBuilder().apply {
            this.method = method
            url("${apiSettings.baseUrl}/api/${apiSettings.apiVersion}$path")
            query.forEach { (name, value) -> value?.let { parameter(name, it) } }
            apiSettings.headers.forEach { (name, value) -> header(name, value) }
            token?.let { header(HttpHeaders.Authorization, "Bearer $it") }
            body?.let { contentType(ContentType.Application.Json); this.body = it }
        }

    /** Posts a form to a token endpoint; the token's expiry is counted from now. A refused or failed exchange throws an Error, as APIMethods.ok does. */
    fun token(url: String, form: Map<String, String?>): AuthToken = try { runBlocking {
        client.submitForm<AuthToken>(url, Parameters.build { form.forEach { (name, value) -> value?.let { append(name, it) } } })
    } } catch (e: Exception) { throw Error(e.message, e) }.apply { setExpiresAt(LocalDateTime.now().plusSeconds(expires_in)) }
}
