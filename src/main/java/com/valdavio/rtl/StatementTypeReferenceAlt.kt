package com.valdavio.rtl

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Same type argument as StatementTypeReference, but a distinct class.
 */
class StatementTypeReferenceAlt : d_2<HttpStatement>()
