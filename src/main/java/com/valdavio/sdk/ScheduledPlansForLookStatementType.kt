/*
 * Concrete subclass that fixes HttpStatement as its TypeBase type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class ScheduledPlansForLookStatementType : TypeBase<HttpStatement>()
