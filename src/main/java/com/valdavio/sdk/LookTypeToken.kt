/*
 * Subclassing keeps LookWithQuery as a superclass type argument that reflection can read.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LookTypeToken : TypeBase<LookWithQuery>()
