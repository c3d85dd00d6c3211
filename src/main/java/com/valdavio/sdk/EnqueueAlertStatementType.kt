/*
 * Concrete TypeBase subclass whose generic superclass records HttpStatement as the type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class EnqueueAlertStatementType : TypeBase<HttpStatement>()
