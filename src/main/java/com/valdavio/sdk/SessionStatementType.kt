package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * A concrete argument keeps HttpStatement recoverable at runtime through genericSuperclass.
 */
public class SessionStatementType : d_2<HttpStatement>()
