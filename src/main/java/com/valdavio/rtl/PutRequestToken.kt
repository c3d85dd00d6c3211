package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures the generic type argument for ktor's type info.
private class PutRequestToken: TypeBase<HttpStatement>()
