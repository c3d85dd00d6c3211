package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Fixes User in the supertype signature, where it survives erasure.
 */
class UserForCredentialResultType : d_2<User>()
