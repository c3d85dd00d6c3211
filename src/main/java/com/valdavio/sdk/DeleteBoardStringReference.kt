package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps String as a type argument available at runtime.
 */
class DeleteBoardStringReference: TypeBase<String>()
