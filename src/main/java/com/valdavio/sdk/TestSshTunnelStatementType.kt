package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

// Keeps HttpStatement as the generic type argument of its superclass.
class TestSshTunnelStatementType : d_2<HttpStatement>()
