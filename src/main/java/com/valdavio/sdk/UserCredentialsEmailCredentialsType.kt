package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * This concrete subclass keeps CredentialsEmail recoverable from its generic superclass at
 * runtime.
 */
class UserCredentialsEmailCredentialsType : d_2<CredentialsEmail>()
