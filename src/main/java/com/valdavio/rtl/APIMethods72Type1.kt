/*
 * Fixes HttpStatement as the TypeBase type argument, readable through genericSuperclass
 * reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods72Type1 : TypeBase<HttpStatement>()
