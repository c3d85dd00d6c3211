package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures the generic type argument for ktor's type info.
private class PostRequestAltToken: TypeBase<HttpStatement>()
