/*
 * Binds HttpStatement as the TypeBase argument, readable at runtime via genericSuperclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DeleteDashboardStatementType : TypeBase<HttpStatement>() {}
