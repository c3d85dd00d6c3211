package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * SearchRolesGet reads its ByteArray type argument from here.
 */
class SearchRolesBytesType : TypeBase<ByteArray>()
