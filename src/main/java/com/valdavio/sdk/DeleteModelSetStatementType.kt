/*
 * Subclasses TypeBase with HttpStatement, recording that type argument in its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DeleteModelSetStatementType : TypeBase<HttpStatement>()
