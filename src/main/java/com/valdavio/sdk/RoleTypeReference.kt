/*
 * Records Role as TypeBase's type argument so reflection can recover it at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

internal class RoleTypeReference : TypeBase<Role>()
