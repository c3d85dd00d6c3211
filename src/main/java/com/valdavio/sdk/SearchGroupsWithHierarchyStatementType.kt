package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures HttpStatement as a reified generic type for ktor's type info.
class SearchGroupsWithHierarchyStatementType : TypeBase<HttpStatement>()
