package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Fixes ByteArray as the superclass type argument that searchGroupsGetBytes reads reflectively.
 */
public class SearchGroupsGetBytesType : TypeBase<ByteArray>()
