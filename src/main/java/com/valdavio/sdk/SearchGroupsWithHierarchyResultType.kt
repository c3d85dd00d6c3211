package com.valdavio.sdk

import io.ktor.client.call.TypeBase

// Captures Array<GroupHierarchy> as a reified generic type for ktor's type info.
class SearchGroupsWithHierarchyResultType : TypeBase<Array<GroupHierarchy>>()
