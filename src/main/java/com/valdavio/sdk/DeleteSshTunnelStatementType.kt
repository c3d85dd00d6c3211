/*
 * Subclasses TypeBase<HttpStatement>, exposing HttpStatement as its generic superclass's type
 * argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal class DeleteSshTunnelStatementType : TypeBase<HttpStatement>()
