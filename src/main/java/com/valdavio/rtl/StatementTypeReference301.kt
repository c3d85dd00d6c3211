package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Keeps HttpStatement as the generic argument of its superclass.
private class StatementTypeReference301 : TypeBase<HttpStatement>()
