package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Type token for the HttpStatement of the create_dashboard request.
 */
class DashboardPostStatementType : TypeBase<HttpStatement>()
