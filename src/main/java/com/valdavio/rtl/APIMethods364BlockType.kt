package com.valdavio.rtl

import io.ktor.client.call.TypeBase

/**
 * Being a subclass keeps Any in its generic superclass, which APIMethods364Block reads.
 */
class APIMethods364BlockType: TypeBase<Any>()
