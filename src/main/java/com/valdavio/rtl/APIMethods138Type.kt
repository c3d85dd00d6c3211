/*
 * Fixes HttpStatement as TypeBase's argument, which APIMethods138 reads back by reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal class APIMethods138Type : TypeBase<HttpStatement>()
