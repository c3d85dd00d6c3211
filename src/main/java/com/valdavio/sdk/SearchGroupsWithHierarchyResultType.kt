package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

// Captures Array<GroupHierarchy> as a reified generic type for ktor's type info.
class SearchGroupsWithHierarchyResultType : TypeBase<Array<GroupHierarchy>>()
