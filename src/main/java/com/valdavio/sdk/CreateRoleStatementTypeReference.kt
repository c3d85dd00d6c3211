@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing TypeBase keeps HttpStatement readable by reflection as the superclass type argument.
 */
internal class CreateRoleStatementTypeReference : TypeBase<HttpStatement>()
