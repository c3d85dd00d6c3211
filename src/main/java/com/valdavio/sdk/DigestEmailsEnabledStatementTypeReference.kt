/*
 * Fixes HttpStatement as the type argument of TypeBase, so the generic supertype keeps it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DigestEmailsEnabledStatementTypeReference : TypeBase<HttpStatement>()
