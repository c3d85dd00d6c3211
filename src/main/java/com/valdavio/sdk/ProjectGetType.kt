package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Type marker whose HttpStatement argument is recoverable at runtime through getGenericSuperclass.
 */
public class ProjectGetType: TypeBase<HttpStatement>()
