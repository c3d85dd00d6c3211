/*
 * Captures ByteArray as the TypeBase argument, readable through genericSuperclass reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class SearchGroupsWithHierarchyGetBytesType : TypeBase<ByteArray>()
