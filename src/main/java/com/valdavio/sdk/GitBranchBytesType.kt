/*
 * Subclass of TypeBase whose superclass type argument is ByteArray, reflected in GitBranch.kt.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class GitBranchBytesType : TypeBase<ByteArray>()
