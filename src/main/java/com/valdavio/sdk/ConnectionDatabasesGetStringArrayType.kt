/*
 * Fixes Array<String> as TypeBase's generic argument, readable through genericSuperclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class ConnectionDatabasesGetStringArrayType : TypeBase<Array<String>>()
