package com.valdavio.sdk

import io.ktor.client.call.TypeBase

// Keeps ByteArray as a reified generic type argument.
class UpdateSamlConfigPatchBytes : TypeBase<ByteArray>()
