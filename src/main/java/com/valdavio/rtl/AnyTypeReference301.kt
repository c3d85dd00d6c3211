package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

// Keeps Any as the generic argument of its superclass.
private class AnyTypeReference301 : TypeBase<Any>()
