/*
 * Pins TypeBase's type argument to Ktor's HttpStatement in an empty concrete subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class UpdateUserAttributeStatementType : TypeBase<HttpStatement>() {}
