package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass pins ByteArray into its generic superclass signature, so reflection can read it.
 */
public class SearchGroupsWithHierarchyGetBytesType : TypeBase<ByteArray>()
