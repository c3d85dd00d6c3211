package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Keeps HttpStatement as a reified generic type argument.
class UpdateSamlConfigPatchStatement : TypeBase<HttpStatement>()
