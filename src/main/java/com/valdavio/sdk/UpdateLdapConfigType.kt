/*
 * Records LDAPConfig as TypeBase's argument in the class's generic superclass, where reflection
 * can read it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UpdateLdapConfigType : TypeBase<LDAPConfig>()
