/*
 * Subclass fixing TypeBase's type argument to String, read back reflectively by
 * invalidateTokensDelete.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class InvalidateTokensDeleteStringType: TypeBase<String>()
