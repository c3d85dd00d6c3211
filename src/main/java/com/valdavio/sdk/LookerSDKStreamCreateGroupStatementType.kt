package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement as a superclass type argument, so it can be read through
 * reflection despite erasure.
 */
class LookerSDKStreamCreateGroupStatementType : TypeBase<HttpStatement>()
