package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Captures HttpStatement as a reified generic type for ktor's type info.
class SearchGroupsWithHierarchyStatementType : TypeBase<HttpStatement>()
