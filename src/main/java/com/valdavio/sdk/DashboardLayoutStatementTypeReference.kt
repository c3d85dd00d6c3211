/*
 * Declares a member-less TypeBase subclass fixed to Ktor's HttpStatement type.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DashboardLayoutStatementTypeReference : TypeBase<HttpStatement>()
