/*
 * Concrete subclass that records HttpStatement as its TypeBase type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class ScheduledPlansForDashboardStatementType : TypeBase<HttpStatement>()
