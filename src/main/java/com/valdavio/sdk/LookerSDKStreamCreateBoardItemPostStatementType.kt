/*
 * A concrete TypeBase subclass whose generic superclass records HttpStatement as its type
 * argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LookerSDKStreamCreateBoardItemPostStatementType : TypeBase<HttpStatement>()
