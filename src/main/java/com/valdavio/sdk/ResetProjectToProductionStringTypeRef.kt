/*
 * Named subclass fixing TypeBase's type argument to String, readable through genericSuperclass at
 * runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class ResetProjectToProductionStringTypeRef: TypeBase<String>() {}
