package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Fixes HttpStatement as type argument, recoverable through genericSuperclass at runtime.
 */
public class AllDialectInfosGetType : TypeBase<HttpStatement>()
