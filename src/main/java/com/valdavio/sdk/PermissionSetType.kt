package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * A concrete subclass records PermissionSet in its generic superclass, so reflection can still see
 * it.
 */
class PermissionSetType : TypeBase<PermissionSet>()
