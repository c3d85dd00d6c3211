package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * readEnqueueAlertResponse reads Void from this generic superclass, so keep TypeBase<Void> as the
 * direct parent.
 */
class EnqueueAlertVoidType : TypeBase<Void>()
