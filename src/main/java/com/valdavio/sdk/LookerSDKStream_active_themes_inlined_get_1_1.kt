/*
 * Subclasses TypeBase with HttpStatement, keeping that argument readable through reflection at
 * runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LookerSDKStream_active_themes_inlined_get_1_1 : TypeBase<HttpStatement>()
