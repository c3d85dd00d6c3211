/*
 * Fixes TypeBase's type argument to Ktor's HttpStatement in a member-less class.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class UserCredentialsGoogleStatementType : TypeBase<HttpStatement>()
