/*
 * Type marker whose generic superclass records ByteArray, read by permission_set_get_body.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class PermissionSetGetBodyType: TypeBase<ByteArray>()
