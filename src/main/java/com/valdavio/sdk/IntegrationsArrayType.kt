package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Type token for an array of [Integration], read through its generic superclass.
 */
class IntegrationsArrayType : TypeBase<Array<Integration>>()
