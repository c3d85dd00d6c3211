/*
 * Fixes HttpStatement as the superclass type argument that the statement switch reads by
 * reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods378TypeRef : TypeBase<HttpStatement>() {}
