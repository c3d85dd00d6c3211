package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures HttpStatement as a generic type argument for TypeInfo
class APIMethods62Type : TypeBase<HttpStatement>()
