/*
 * Fixes HttpStatement as TypeBase's argument so reflection on the generic superclass finds it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class UpdateCustomWelcomeEmailPatchStatementType : TypeBase<HttpStatement>()
