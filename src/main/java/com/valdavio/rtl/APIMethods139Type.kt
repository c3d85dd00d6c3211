/*
 * Fixes HttpStatement as TypeBase's type argument, recorded in this class's generic superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal class APIMethods139Type : TypeBase<HttpStatement>()
