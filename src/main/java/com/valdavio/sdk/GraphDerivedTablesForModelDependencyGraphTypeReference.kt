/*
 * Subclassing TypeBase keeps DependencyGraph as a type argument available at runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class GraphDerivedTablesForModelDependencyGraphTypeReference : TypeBase<DependencyGraph>()
