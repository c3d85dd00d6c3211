/*
 * Subclass fixing TypeBase's type argument to HttpStatement, kept despite erasure.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class GitBranchStatementTypeReference : TypeBase<HttpStatement>()
