/*
 * Subclasses TypeBase with HttpStatement so that its generic superclass names that type.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class APIMethods379TypeRef : TypeBase<HttpStatement>() {}
