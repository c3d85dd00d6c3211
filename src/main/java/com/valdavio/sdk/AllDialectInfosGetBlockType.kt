/*
 * Subclass whose generic superclass records the DialectInfo array type, so reflection can read it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class AllDialectInfosGetBlockType : TypeBase<Array<com.valdavio.sdk.DialectInfo>>()
