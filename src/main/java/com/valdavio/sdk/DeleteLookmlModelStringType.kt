package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing records String in the superclass signature so reflection can read it.
 */
class DeleteLookmlModelStringType : TypeBase<String>()
