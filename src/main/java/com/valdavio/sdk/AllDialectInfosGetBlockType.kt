package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps Array<DialectInfo> as a runtime-readable type argument.
 */
public class AllDialectInfosGetBlockType : TypeBase<Array<com.valdavio.sdk.DialectInfo>>()
