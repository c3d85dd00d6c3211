/*
 * Concrete subclass that fixes TypeBase's type argument to String and adds no members.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class RunInlineQueryStringTypeRef : TypeBase<String>()
