package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps ColorCollection as the type argument, readable at runtime despite erasure.
 */
class ColorCollectionResultTypeReference : TypeBase<ColorCollection>()
