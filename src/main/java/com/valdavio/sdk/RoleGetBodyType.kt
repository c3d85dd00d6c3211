package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Named subclass, so reflection can read ByteArray from its generic superclass.
 */
class RoleGetBodyType : d_2<ByteArray>()
