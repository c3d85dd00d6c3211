package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing pins DependencyGraph as a generic superclass argument readable after erasure.
 */
class GraphDerivedTablesForModelDependencyGraphTypeReference : TypeBase<DependencyGraph>()
