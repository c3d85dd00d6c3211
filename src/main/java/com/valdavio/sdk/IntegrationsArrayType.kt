package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Type token for an array of [Integration], read through its generic superclass.
 */
class IntegrationsArrayType : TypeBase<Array<Integration>>()
