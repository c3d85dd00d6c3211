/*
 * Fixes HttpStatement as TypeBase's type argument, readable at runtime by reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class AllWorkspacesStatementType : TypeBase<HttpStatement>()
