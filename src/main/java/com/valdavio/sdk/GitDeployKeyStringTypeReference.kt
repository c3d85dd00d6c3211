package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps String readable as the superclass type argument.
 */
class GitDeployKeyStringTypeReference : TypeBase<String>()
