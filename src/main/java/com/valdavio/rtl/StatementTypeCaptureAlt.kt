/*
 * Subclass fixing TypeBase's type argument to HttpStatement for reflective type capture.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class StatementTypeCaptureAlt : TypeBase<HttpStatement>()
