/*
 * Marker subclass that fixes HttpStatement as TypeBase's type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DigestEmailsEnabledStatementType: TypeBase<HttpStatement>()
