/*
 * A TypeBase subclass whose generic superclass has HttpStatement as its type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DeleteContentFavoriteStatementType : TypeBase<HttpStatement>()
