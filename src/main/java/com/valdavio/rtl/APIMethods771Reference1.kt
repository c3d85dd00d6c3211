package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing fixes HttpStatement as the superclass type argument, readable through reflection.
 */
internal class APIMethods771Reference1: TypeBase<HttpStatement>()
