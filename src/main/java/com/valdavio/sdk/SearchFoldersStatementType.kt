package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

// Type token: the type argument is read back from the generic superclass.
class SearchFoldersStatementType : TypeBase<HttpStatement>()
