/*
 * Declares a TypeBase subclass with Ktor's HttpStatement as its type argument and no body.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class ColorCollectionStatementTypeReference : TypeBase<HttpStatement>()
