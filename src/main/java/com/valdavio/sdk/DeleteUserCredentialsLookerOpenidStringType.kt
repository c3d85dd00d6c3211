package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * String stays recoverable at runtime from this class's generic supertype argument.
 */
class DeleteUserCredentialsLookerOpenidStringType : TypeBase<String>()
