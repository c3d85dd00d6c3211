/*
 * Fixes HttpStatement as TypeBase's type argument so reflection can read it at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

internal class CreateQueryRenderTaskStatementTypeReference : TypeBase<HttpStatement>()
