package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

// Type token: the type argument is read back from the generic superclass.
class SearchFoldersResultType : TypeBase<Array<Folder>>()
