package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * A named subclass, so genericSuperclass reports HttpStatement as its type argument.
 */
class APIMethods511Type : TypeBase<HttpStatement>()
