package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Captures the [Void] type argument for response type resolution.
 */
class DeleteAlertVoidTypeReference : TypeBase<Void>()
