package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Keeps Array<UserLoginLockout> in the generic superclass so reflection can recover it.
 */
class AllUserLoginLockoutsArrayType : TypeBase<Array<UserLoginLockout>>()
