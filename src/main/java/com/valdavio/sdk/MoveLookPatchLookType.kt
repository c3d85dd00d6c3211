/*
 * A TypeBase subclass whose generic superclass argument records LookWithQuery, which
 * genericSuperclass can read.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class MoveLookPatchLookType : TypeBase<LookWithQuery>()
