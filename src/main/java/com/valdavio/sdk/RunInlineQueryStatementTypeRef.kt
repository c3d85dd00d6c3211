/*
 * Concrete subclass that fixes TypeBase's type argument to HttpStatement and declares no members
 * of its own.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class RunInlineQueryStatementTypeRef : TypeBase<HttpStatement>()
