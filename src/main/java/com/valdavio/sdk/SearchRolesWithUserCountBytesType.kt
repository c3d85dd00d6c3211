package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Keeps ByteArray readable at runtime through the generic superclass.
 */
class SearchRolesWithUserCountBytesType : TypeBase<ByteArray>()
