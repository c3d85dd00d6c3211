package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The fixed type argument String stays readable through the generic superclass.
 */
class DeleteModelSetStringType : TypeBase<String>()
