package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Through this subclass the HttpStatement argument survives erasure and stays in
 * genericSuperclass.
 */
private class CreateBoardSectionStatementTypeReference : d_2<HttpStatement>()
