/*
 * Supplies a type token whose anonymous subclass keeps Integration visible at runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

internal fun IntegrationGetResponseType(): TypeBase<Integration> {
    return object : TypeBase<Integration>() {}
}
