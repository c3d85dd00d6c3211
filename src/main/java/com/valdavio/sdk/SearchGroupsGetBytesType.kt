/*
 * Captures ByteArray as the TypeBase argument, which searchGroupsGetBytes reads reflectively.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class SearchGroupsGetBytesType : TypeBase<ByteArray>()
