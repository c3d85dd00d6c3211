package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing fixes ByteArray as a type argument that genericSuperclass can read at runtime.
 */
class AllWorkspacesBytesType : TypeBase<ByteArray>()
