/*
 * Records HttpStatement as TypeBase's argument in the generic superclass, where reflection can
 * read it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class UpdateLdapConfigStatementType : TypeBase<HttpStatement>()
