package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps the CredentialsEmbed array type readable at runtime despite erasure.
 */
class AllUserCredentialsEmbedsArrayType : TypeBase<Array<CredentialsEmbed>>()
