/*
 * Marker type keeping HttpStatement as TypeBase's reflectively readable type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class UserAttributeStatementType : TypeBase<HttpStatement>()
