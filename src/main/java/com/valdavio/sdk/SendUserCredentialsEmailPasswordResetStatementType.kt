package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * A concrete type argument keeps HttpStatement readable through genericSuperclass despite erasure.
 */
public class SendUserCredentialsEmailPasswordResetStatementType : d_2<HttpStatement>()
