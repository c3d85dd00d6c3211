/*
 * Fixes HttpStatement as TypeBase's type argument, recoverable reflectively through the generic
 * superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods620TypeToken : TypeBase<HttpStatement>()
