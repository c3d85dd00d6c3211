package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Captures the [Void] type argument for response type resolution.
 */
class DeleteAlertVoidTypeReference : TypeBase<Void>()
