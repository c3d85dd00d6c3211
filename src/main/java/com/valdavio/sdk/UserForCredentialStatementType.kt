/*
 * Fixes TypeBase's type argument to Ktor's HttpStatement in a concrete subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class UserForCredentialStatementType : TypeBase<HttpStatement>()
