/*
 * Declares ByteArray as TypeBase's argument, recoverable from the generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DatagroupGetBodyType : TypeBase<ByteArray>()
