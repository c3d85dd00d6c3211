package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * SearchPermissionSetsGet reads ByteArray from this class's generic superclass.
 */
class SearchPermissionSetsBytesType : TypeBase<ByteArray>()
