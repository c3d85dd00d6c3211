/*
 * Subclassing TypeBase keeps HttpStatement as a type argument available at runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class GroupStatementTypeReference : TypeBase<HttpStatement>()
