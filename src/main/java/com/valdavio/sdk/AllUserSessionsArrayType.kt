package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Keeps Array<Session> in the generic superclass so reflection can recover it.
 */
class AllUserSessionsArrayType : TypeBase<Array<Session>>()
