package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * The subclass keeps HttpStatement readable at runtime as its superclass type argument.
 */
class LookerSDKStreamCreateBoardSectionPostStatementType : TypeBase<HttpStatement>()
