package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ByteArray readable through reflection, and fetchAllIntegrationHubs reads it
 * from here.
 */
class AllIntegrationHubsBytesType : TypeBase<ByteArray>()
