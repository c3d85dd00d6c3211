package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * LDAPConfig stays readable through genericSuperclass because this is a concrete subclass.
 */
class LdapConfigGetLdapConfigType: TypeBase<LDAPConfig>()
