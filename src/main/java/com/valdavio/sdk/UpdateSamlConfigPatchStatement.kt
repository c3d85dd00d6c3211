package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Keeps HttpStatement as a reified generic type argument.
class UpdateSamlConfigPatchStatement : TypeBase<HttpStatement>()
