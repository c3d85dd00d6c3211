package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement as a type argument readable through reflection.
 */
public class DashboardDashboardFiltersStatementTypeReference : d_2<HttpStatement>()
