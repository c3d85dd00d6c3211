/*
 * Carries the same HttpStatement type argument as LoginStatementTypeRef, but as a distinct class.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LoginUserStatementTypeRef : TypeBase<HttpStatement>()
