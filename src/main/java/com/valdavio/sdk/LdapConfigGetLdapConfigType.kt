/*
 * Subclass fixing TypeBase's type argument to LDAPConfig, recorded in its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LdapConfigGetLdapConfigType: TypeBase<LDAPConfig>()
