/*
 * Subclass that fixes the type argument of TypeBase to HttpStatement, so it can be read through
 * its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

public class AllDashboardsGetType : TypeBase<HttpStatement>()
