/*
 * Marker subclass whose generic superclass carries HttpStatement as TypeBase's type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

private class OidcConfigStatementType : TypeBase<HttpStatement>()
