/*
 * Subclasses TypeBase so its generic superclass records ByteArray, readable by reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllWorkspacesBytesType : TypeBase<ByteArray>()
