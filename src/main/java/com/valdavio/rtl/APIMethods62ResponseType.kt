package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

// Captures the response body type as a generic type argument for TypeInfo
class APIMethods62ResponseType : TypeBase<Any>()
