/*
 * Fixes TypeBase's type argument to String in a named class with no arguments.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteBoardStringReference: TypeBase<String>()
