/*
 * Fixes TypeBase's argument to HttpStatement, readable through its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class DashboardLayoutComponentsGetType : TypeBase<HttpStatement>()
