/*
 * Subclass fixing TypeBase's type argument to String, read back reflectively by killQueryDelete.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class KillQueryDeleteStringType: TypeBase<String>()
