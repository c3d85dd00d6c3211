package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Visible only within this module; fixes HttpStatement as the type argument for genericSuperclass.
 */
internal class StatementTypeReference452 : d_2<HttpStatement>()
