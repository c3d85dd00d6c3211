/*
 * Type token recording HttpStatement as its TypeBase superclass's type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

public class SessionStatementType : TypeBase<HttpStatement>()
