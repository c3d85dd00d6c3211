/*
 * Fixes Ktor's HttpStatement as TypeBase's type argument in a named, argument-free subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LoginStatementTypeRef : TypeBase<HttpStatement>()
