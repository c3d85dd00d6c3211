/*
 * Keeps HttpStatement as a generic superclass argument, read reflectively when a LookML dashboard
 * response is received as a statement.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class ScheduledPlansForLookmlDashboardGetStatementType : TypeBase<HttpStatement>()
