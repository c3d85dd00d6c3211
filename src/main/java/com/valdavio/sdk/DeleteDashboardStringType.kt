/*
 * Binds String as the TypeBase argument, readable at runtime via genericSuperclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteDashboardStringType : TypeBase<kotlin.String>() {}
