package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Array<String> survives erasure here because it sits in the superclass signature.
 */
class ConnectionDatabasesGetStringArrayType : TypeBase<Array<String>>()
