package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * This concrete subclass keeps ByteArray readable at runtime through genericSuperclass.
 */
class DeleteContentFavoriteBodyType : TypeBase<ByteArray>()
