package com.valdavio.sdk

import io.ktor.client.call.TypeBase

// Type token: the type argument is read back from the generic superclass.
class SearchFoldersResultType : TypeBase<Array<Folder>>()
