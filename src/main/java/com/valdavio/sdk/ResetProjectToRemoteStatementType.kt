/*
 * Binds HttpStatement as TypeBase's type argument, recoverable through its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class ResetProjectToRemoteStatementType : TypeBase<HttpStatement>()
