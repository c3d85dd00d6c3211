/*
 * Subclass of TypeBase that fixes its type argument to HttpStatement.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class GitDeployKeyStatementType : TypeBase<HttpStatement>()
