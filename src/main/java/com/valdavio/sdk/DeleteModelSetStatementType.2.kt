/*
 * Subclasses TypeBase with Ktor's HttpStatement fixed as its type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DeleteModelSetStatementType : TypeBase<HttpStatement>()
