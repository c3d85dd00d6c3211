package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

class DashboardLayoutStatementTypeReference : d_2<HttpStatement>()
