/*
 * Marker subclass whose TypeBase superclass carries HttpStatement as its reflected type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

public class ProjectGetType: TypeBase<HttpStatement>()
