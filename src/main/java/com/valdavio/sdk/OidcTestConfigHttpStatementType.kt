/*
 * Names a concrete TypeBase subclass fixed to HttpStatement as its type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class OidcTestConfigHttpStatementType : TypeBase<HttpStatement>()
