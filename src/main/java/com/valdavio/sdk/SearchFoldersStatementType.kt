package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Type token: the type argument is read back from the generic superclass.
class SearchFoldersStatementType : TypeBase<HttpStatement>()
