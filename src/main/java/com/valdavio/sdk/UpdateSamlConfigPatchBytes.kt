package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

// Keeps ByteArray as a reified generic type argument.
class UpdateSamlConfigPatchBytes : TypeBase<ByteArray>()
