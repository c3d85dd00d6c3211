/*
 * Subclasses TypeBase so that HttpStatement stays readable through reflection as its type
 * argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LookerSDKDeleteUserLoginLockoutStatementType : TypeBase<HttpStatement>()
