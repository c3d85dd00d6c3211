package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

// Subclass whose generic superclass carries the HttpStatement type argument at runtime.
internal class LookmlModelExploreStatementTypeReference : d_2<HttpStatement>()
