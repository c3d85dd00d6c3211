/*
 * Reads a Ktor response body as Any? through the response's call when invoked.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

class APIMethods201Block {
	suspend operator fun invoke(response: HttpResponse): Any? {
		return response.call.receive<Any?>()
	}
}
