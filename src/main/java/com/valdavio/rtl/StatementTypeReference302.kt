package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Keeps HttpStatement as the generic argument of its superclass.
private class StatementTypeReference302 : TypeBase<HttpStatement>()
