@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps QueryTask readable by reflection as the superclass type argument.
 */
internal class QueryTaskTypeReference : TypeBase<QueryTask>()
