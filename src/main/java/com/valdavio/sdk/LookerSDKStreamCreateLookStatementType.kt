/*
 * Declares a public subclass fixing the TypeBase type argument to HttpStatement.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LookerSDKStreamCreateLookStatementType : TypeBase<HttpStatement>()
