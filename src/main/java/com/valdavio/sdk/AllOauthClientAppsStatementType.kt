/*
 * Fixes TypeBase's type argument to Ktor's HttpStatement and adds no members of its own.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class AllOauthClientAppsStatementType : TypeBase<HttpStatement>()
