/*
 * Subclasses TypeBase with HttpStatement so that its generic superclass records HttpStatement as
 * the type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal class DeleteUserCredentialsApi3StatementType() : TypeBase<HttpStatement>()
