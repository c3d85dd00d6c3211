/*
 * A concrete TypeBase subclass with PermissionSet as its type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class PermissionSetType : TypeBase<PermissionSet>()
