package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray readable through reflection, and fetchAllGroups reads it from here.
 */
class AllGroupsBytesType : TypeBase<ByteArray>()
