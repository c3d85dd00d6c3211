package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps ByteArray in the generic superclass, readable despite erasure.
 */
class DatagroupGetBodyType : TypeBase<ByteArray>()
