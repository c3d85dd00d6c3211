package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps String in the generic superclass, so reflection can read it.
 */
class DeleteContentMetadataAccessDeleteStringType : TypeBase<kotlin.String>() {}
