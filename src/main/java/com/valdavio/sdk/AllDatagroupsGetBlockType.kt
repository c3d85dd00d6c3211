/*
 * Subclass whose generic superclass records the datagroup array type, so reflection can read it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class AllDatagroupsGetBlockType : TypeBase<Array<com.valdavio.sdk.Datagroup>>()
