/*
 * Token whose generic superclass records HttpStatement? for reflective reads.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LegacyFeatureStatementTypeToken : TypeBase<HttpStatement?>() {}
