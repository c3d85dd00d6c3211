package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Subclass whose generic superclass carries the HttpStatement type argument at runtime.
internal class LookmlModelExploreStatementTypeReference : TypeBase<HttpStatement>()
