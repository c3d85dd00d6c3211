package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing TypeBase keeps HttpStatement in the generic superclass, readable despite erasure.
 */
class DatagroupGetType : TypeBase<HttpStatement>()
