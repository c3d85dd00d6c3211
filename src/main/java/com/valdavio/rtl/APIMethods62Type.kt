package com.valdavio.rtl

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures HttpStatement as a generic type argument for TypeInfo
class APIMethods62Type : TypeBase<HttpStatement>()
