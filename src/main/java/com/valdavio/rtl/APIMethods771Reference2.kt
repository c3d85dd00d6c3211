package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Concrete subclass, so genericSuperclass reports Any as its type argument.
 */
internal class APIMethods771Reference2: TypeBase<Any>()
