/*
 * Records HttpStatement as a type argument, readable through its generic superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class CopyRequestTypeRef : TypeBase<HttpStatement>()
