package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase makes LDAPConfig the generic superclass argument, so it can be read back by
 * reflection at runtime.
 */
class UpdateLdapConfigType : TypeBase<LDAPConfig>()
