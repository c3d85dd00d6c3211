/*
 * Fixes TypeBase's type argument to ByteArray so fetchAllGroups can read it by reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllGroupsBytesType : TypeBase<ByteArray>()
