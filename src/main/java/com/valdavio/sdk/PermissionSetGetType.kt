/*
 * Type marker carrying HttpStatement as the type argument of its TypeBase superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

public class PermissionSetGetType: TypeBase<HttpStatement>()
