package com.valdavio.rtl

/** Carries a type argument to run time: an anonymous subclass keeps it in its generic superclass. */
open class TypeBase<T>
