package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Keeps HttpStatement as the generic type argument of its superclass.
class TestSshTunnelStatementType : TypeBase<HttpStatement>()
