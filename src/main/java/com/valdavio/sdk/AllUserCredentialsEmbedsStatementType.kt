/*
 * Subclasses TypeBase with Ktor's HttpStatement as its type argument and adds no members.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class AllUserCredentialsEmbedsStatementType : TypeBase<HttpStatement>()
