package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps HttpStatement as a TypeBase type argument readable at runtime.
 */
class SetSettingPatchStatementType : TypeBase<HttpStatement>() {
}
