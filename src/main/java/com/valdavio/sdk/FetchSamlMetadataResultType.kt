package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps SamlMetadataParseResult readable from the generic superclass at runtime
 * despite erasure.
 */
class FetchSamlMetadataResultType : TypeBase<SamlMetadataParseResult>()
